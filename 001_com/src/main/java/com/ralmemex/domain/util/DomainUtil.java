package com.ralmemex.domain.util;

import java.util.Arrays;

/**
 * Static string and number helpers; every method is static and keeps no state.
 */
public class DomainUtil
{
    DomainUtil()
    {
    }

    /** pad a String to the specified length with the given character */
    public static String strPad(final String src, final int len, final char pad)
    {
        if (src == null)
        {
            final char[] padded = new char[len];
            Arrays.fill(padded, pad);
            return new String(padded);
        }

        int slen = src.length();
        if (slen == len)
        {
            return src;
        }

        if (slen > len)
        {
            return src.substring(0, len);
        }

        final char[] padded = new char[len];
        src.getChars(0, slen, padded, 0);
        Arrays.fill(padded, slen, len, pad);
        return new String(padded);
    }

    /** remove all trailing occurrences of rend from the string */
    public static String trimRight(final String istr, final String rend)
    {
       String ostr = istr;

       int rlen = rend.length();
       // Removes the suffix again and again until it no longer ends the string, e.g. ("x00", "0")
       // gives "x".
       while (ostr.endsWith(rend))
       {
          int  nlen = ostr.length()-rlen;

          ostr = ostr.substring(0,nlen);
       }

       return ostr;
    }

    /** lower-case the string and capitalize its first character */
    public static String strProper(final String istr)
    {
        // The string is lower-cased first, so only the first character ends up upper-case, e.g.
        // "sMITH" gives "Smith".
        String lstr = istr.toLowerCase();
        char[] chrs = new char[lstr.length()];
        lstr.getChars(0, lstr.length(), chrs, 0);
        chrs[0] = Character.toUpperCase(chrs[0]);
        return new String(chrs);
    }

    /** return the parameter string up to a '(' character */
    public static String strUptoParens(final String istr)
    {
        // Only the first '(' counts; a '(' at index 0 gives an empty string.
        int pos = istr.indexOf('(');
        if (pos < 0)
        {
            return istr;
        }
        else
        {
            return istr.substring(0, pos);
        }
    }

    /** append a string with the specified separator */
    public static void appendSep(final StringBuffer sb, final String toadd, final String sep)
    {
        // The separator is chosen by buffer length, so a buffer that already holds text gets a
        // separator before the first added item.
        if (sb.length() != 0)
        {
            sb.append(sep);
        }
        sb.append(toadd);
    }

    /** format number for display with commas for thousands and decimal
     * point (actually, the decimal point is just inserted among the digits
     * of the number - no rounding of any kind is ever done).
     * @param value the number to format
     * @param dpoint the number of digits to the right of the decimal place
     * @return the formatted number
     */
    public static String formatNumber(final int value, final int dpoint)
    {
        String pre_dp = null;
        String post_dp = null;

        String sign = value < 0 ? "-" : "";
        String digits = String.valueOf(value).substring(sign.length());
        int len = digits.length();
        // Digits are split by position only. For example, (1234567, 2) gives "12,345.67", (5, 3)
        // gives "0.005" and (45, 2) gives "0.45".
        if (dpoint == 0)
        {
            pre_dp = digits;
        }
        else if (len < dpoint)
        {
            pre_dp = "0";
            // Left zeros make up the missing places, so the fraction always has exactly dpoint
            // digits.
            post_dp = DomainUtil.strPad(null, dpoint-len, '0')+digits;
        }
        else if (len > dpoint)
        {
            int afdp = len-dpoint;
            pre_dp = digits.substring(0,afdp);
            post_dp = digits.substring(afdp);
        }
        else
        {
            pre_dp = "0";
            post_dp = digits;
        }

        if (pre_dp.length() > 3)
        {
            StringBuffer sb = new StringBuffer();
            int count = 0;
            // Walks from the rightmost digit and puts a comma before every third digit. The buffer
            // is built backwards and reversed afterwards.
            for (int i = pre_dp.length()-1; i >= 0; --i)
            {
                if (count > 0 && count%3 == 0)
                {
                    sb.append(',');
                }
                sb.append(pre_dp.charAt(i));
                ++count;
            }
            pre_dp = sb.reverse().toString();
        }

        if (post_dp == null)
        {
            return sign+pre_dp;
        }
        else
        {
            return sign+pre_dp+'.'+post_dp;
        }
    }

    /** convert a string representing a positive integer number into an
     * integer; on success, return the positive number; if the string is
     * empty or null, return 0; if there are any errors in converting the
     * string to a number, return -1
     */
    public static int makeInteger(final String arg)
    {
        if (arg == null)
        {
            return 0;
        }

        if (arg.length() <= 0)
        {
            return 0;
        }

        char c;
        int n = 0;
        // Any character outside '0'..'9', a sign or blank included, gives -1. So "0", "" and null
        // all give 0.
        for (int i = 0; i < arg.length(); ++i)
        {
            c = arg.charAt(i);
            if (c < '0' || c > '9')
            {
                return -1;
            }
            n = 10*n + (c-'0');
        }

        return n;
    }

    /** return the common leading portion of two strings or null if there is
     * no common portion
     */
    public static String commonPart(final String low_part, final String high_part)
    {
        int i;

        int len = low_part.length();
        int hilen = high_part.length();
        // Only the length of the shorter string is compared.
        if (hilen < len)
        {
            len = hilen;
        }

        char lc, hc;
        for (i = 0; i < len; ++i)
        {
            lc = low_part.charAt(i);
            hc = high_part.charAt(i);
            if (lc != hc)
            {
                break;
            }
        }

        // i is the number of leading characters that match. When none match, the result is null
        // rather than an empty string, e.g. ("A123", "A19") gives "A1".
        if (i > 0)
        {
            return low_part.substring(0,i);
        }
        else
        {
            return null;
        }
    }

    /** decode a delimited (e.g., comma-separated-variable) line into its
     * components; the line may contain quoted fields (e.g., 2,"boo, yah",3)
     * Blanks before a field and blanks after a closing quote are skipped.
     * An unquoted field runs up to the next delimiter (or end of line).
     * Quoted fields are returned without their quotes, so the example gives
     * "2", "boo, yah" and "3".
     * @param nfields the number of fields to expect; if less the list is
     *  truncated, if more the missing fields are set to null
     * @return the fields of the line
     */
    public static String[] decodeDelimited(final String line, final int nfields,
                                           final char comma, final char quote)
    {
        char c;
        String[] field = new String[nfields];
        int i, fnum;
        i = fnum = 0;
        int len = line.length();

        while (i < len)
        {
            c = line.charAt(i);
            // Blanks are skipped only before a field. An unquoted field keeps its trailing blanks.
            if (c == ' ')
            {
                ++i;
                continue;
            }

            if (c == quote)
            {
                StringBuilder sb = new StringBuilder();
                ++i;
                // A quote that is never closed takes the rest of the line as the field.
                while (i < len)
                {
                    c = line.charAt(i);
                    if (c == quote) break;
                    sb.append(c);
                    ++i;
                }
                field[fnum++] = sb.toString();
                if (i < len && c == quote)
                {
                    ++i;
                    while (i < len)
                    {
                        c = line.charAt(i);
                        if (c != ' ') break;
                        ++i;
                    }
                    // Text after the closing quote other than blanks and a delimiter is not
                    // dropped; it starts the next field.
                    if (i < len && c == comma)
                    {
                        ++i;
                    }
                }
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                while (i < len)
                {
                    c = line.charAt(i);
                    if (c == comma) break;
                    sb.append(c);
                    ++i;
                }
                field[fnum++] = sb.toString();
                if (i < len && c == comma)
                {
                    ++i;
                }
            }

            // This stops before a further field would go past the array, so extra fields are
            // ignored.
            if (fnum >= nfields)
            {
                break;
            }
        }

        for (; fnum < nfields; ++fnum)
        {
            field[fnum] = null;
        }

        return field;
    }

    /** change to uppercase, all underscores to blanks and the three-character
     * sequences of an en or em dash to 'hyphen-minus' ascii value
     */
    public static String emDash(final String text)
    {
        StringBuilder sb = new StringBuilder();
        int len = text.length();

        for (int i = 0; i < len; i++)
        {
            char c = text.charAt(i);
            if (c == '_')
            {
                sb.append(' '); // underscore case
            }
            else
            {
                int k = c;
                // The check i + 2 < len keeps both lookahead reads inside the string. When the
                // sequence does not match, the first character is upper-cased and kept.
                if ((k == 194 || k == 226) && i + 2 < len)
                {  // dash encoded as three single chars
                    k = text.charAt(i + 1);
                    if (k == 128)
                    {
                        k = text.charAt(i + 2);
                        if (k == 147 || k == 148)
                        {
                            sb.append('-'); // change to hyphen-minus ascii
                            i += 2; // skip next 2 chars
                            continue; // continue loop
                        }
                    }
                }
                // capitalize and append other chars
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    /** convert a message with a plural (e.g., dog?s) into the proper singular
     * or plural form based on the count
     */
    public static String getPlurality(final int count, final String msg)
    {
        // Only the first '?' is replaced. It is dropped when count is 1 and becomes 's' for any
        // other count, zero and negatives included, e.g. "dog?" gives "dog" or "dogs".
        int pos = msg.indexOf('?');
        if (pos < 0)
        {
            return msg;
        }

        String before = msg.substring(0,pos);
        String after = msg.substring(pos+1);

        if (count == 1)
        {
            return before+after;
        }
        else
        {
            return before+'s'+after;
        }
    }

    /** zero fill a number to the given length */
    public static char[] zeroFill(final int x, final int length)
    {
        char[] digits = new char[length];

        int rest = x;

        int i;
        // Only the low length digits are kept, e.g. (42, 4) gives "0042" and (12345, 3) gives
        // "345".
        for (i = length-1; i >= 0; --i)
        {
            digits[i] = (char)('0'+(rest % 10));
            rest /= 10;
        }

        return digits;
    }

}
