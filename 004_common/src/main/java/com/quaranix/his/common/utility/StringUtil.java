package com.quaranix.his.common.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: null defaults, regular expressions, caller information and
 * {name} / %digit substitution.
 */
public class StringUtil implements ValueConstants
{
    /**
     * Replace flag for substitute(): replace the first match only. Any other
     * value replaces every match.
     */
    public static final int REPLACE_FIRST = 1;

    /**
     * {name} parameters, as in "Log home is {app.log.home}".
     */
    private static final Pattern PARAM_PATTERN = Pattern.compile("\\{([^{}\\s]+)\\}");

    /**
     * %digit arguments, as in "Could not evaluate %1 as %2".
     */
    private static final Pattern ARG_PATTERN = Pattern.compile("%(\\d)");

    /**
     * A string of only spaces is not empty here; only null and length 0 count.
     */
    public static boolean isNullOrEmpty(String value)
    {
        return (value == null) || (value.length() == 0);
    }

    public static boolean isNotNullOrEmpty(String value)
    {
        return !isNullOrEmpty(value);
    }

    /**
     * @return the value, or "" for null
     */
    public static String nvd(String value)
    {
        return nvd(value, EMPTY_STR);
    }

    /**
     * @return the value, or the default for null
     */
    public static String nvd(String value, String defaultValue)
    {
        return (value == null) ? defaultValue : value;
    }

    /**
     * Depth 0 is getStackTrace itself and 1 this method, so 2 is the method
     * that calls getCallerInfo and 3 the one that called it.
     */
    public static CallerInfo getCallerInfo(int depth)
    {
        CallerInfo info = new CallerInfo();
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        // A depth outside the stack gives a CallerInfo with nothing set instead of an exception.
        if ((depth >= 0) && (depth < stack.length))
        {
            StackTraceElement frame = stack[depth];
            info.setClassName(frame.getClassName());
            info.setMethodName(frame.getMethodName());
            info.setFileName(frame.getFileName());
            info.setLineNumber(frame.getLineNumber());
            info.setLocation(frame.toString());
        }

        return info;
    }

    /**
     * @return the whole match and its groups for the first match, or an empty
     *         array when nothing matches
     */
    public static String[] getMatchGroups(String in, String regex, int flags)
    {
        if (in == null)
        {
            // Null input gives the same empty array as no match, so callers can't tell the two
            // apart.
            return new String[0];
        }

        Matcher m = Pattern.compile(regex, flags).matcher(in);

        if (!m.find())
        {
            return new String[0];
        }

        // Group 0 is the whole match, so the array is one longer than groupCount(); an optional
        // group that took no part in the match is null.
        String[] groups = new String[m.groupCount() + 1];

        for (int i = 0; i < groups.length; i++)
        {
            groups[i] = m.group(i);
        }

        return groups;
    }

    /**
     * @return true if the expression is found anywhere in the input
     */
    public static boolean match(String in, String regex, int flags)
    {
        return (in != null) && Pattern.compile(regex, flags).matcher(in).find();
    }

    /**
     * Replaces matches with the literal replacement text: only the first one
     * when replaceFlags is REPLACE_FIRST, else all of them.
     */
    public static String substitute(String in, String regex, String replacement, int matchFlags, int replaceFlags)
    {
        if (in == null)
        {
            return null;
        }

        Matcher m = Pattern.compile(regex, matchFlags).matcher(in);
        // quoteReplacement makes $ and \ in the replacement literal; a null replacement becomes
        // "", so matches are deleted.
        String literal = Matcher.quoteReplacement(nvd(replacement));

        // Any replaceFlags value other than REPLACE_FIRST, 0 included, replaces every match.
        return (replaceFlags == REPLACE_FIRST) ? m.replaceFirst(literal) : m.replaceAll(literal);
    }

    /**
     * @return every match of the expression, in order
     */
    public static String[] getAllMatches(String in, String regex, int flags)
    {
        List<String> matches = new ArrayList<String>();

        if (in != null)
        {
            Matcher m = Pattern.compile(regex, flags).matcher(in);

            while (m.find())
            {
                matches.add(m.group());
            }
        }

        return matches.toArray(new String[matches.size()]);
    }

    public static String[] split(String in, String regex)
    {
        // Null gives an empty array. The separator is a regular expression, and String.split drops
        // trailing empty strings, so "a,b,," gives two items.
        return (in == null) ? new String[0] : in.split(regex);
    }

    /**
     * @return true if the string holds a {name} parameter
     */
    public static boolean stringHasParams(String in)
    {
        return (in != null) && PARAM_PATTERN.matcher(in).find();
    }

    /**
     * Replaces each {name} whose name is a key of the map with its value;
     * unknown names stay as they are.
     */
    public static String putParamsInString(String in, Map<?, ?> params)
    {
        // A null map leaves the string untouched, {name} parameters included.
        if ((in == null) || (params == null))
        {
            return in;
        }

        // Names hold no braces or whitespace, so "{ a }" and "{a{b}}" are not read as parameters.
        Matcher m = PARAM_PATTERN.matcher(in);
        StringBuffer out = new StringBuffer();

        while (m.find())
        {
            Object value = params.get(m.group(1));
            // An unknown name writes back the whole match. Values are not scanned again, so a
            // value holding {x} stays as written.
            m.appendReplacement(out, Matcher.quoteReplacement((value == null) ? m.group() : value.toString()));
        }

        m.appendTail(out);
        return out.toString();
    }

    /**
     * Replaces %1 with the first argument, %2 with the second and so on;
     * numbers without an argument stay as they are.
     */
    public static String putArgsInString(String in, String[] args)
    {
        if ((in == null) || (args == null))
        {
            return in;
        }

        Matcher m = ARG_PATTERN.matcher(in);
        StringBuffer out = new StringBuffer();

        while (m.find())
        {
            // The pattern takes a single digit, so "%12" is %1 followed by "2"; %0 gives index -1
            // and stays as written.
            int index = Integer.parseInt(m.group(1)) - 1;
            // A null argument becomes "".
            String value = ((index >= 0) && (index < args.length)) ? nvd(args[index]) : m.group();
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }

        m.appendTail(out);
        return out.toString();
    }

    /**
     * @return one "key=value" line per entry, sorted by key
     */
    public static String mapToString(Map<String, String> map)
    {
        StringBuilder out = new StringBuilder();

        if (map != null)
        {
            // The TreeMap sorts by key, so a null key throws NullPointerException; a null value
            // prints as "null".
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet())
            {
                out.append(entry.getKey()).append('=').append(entry.getValue()).append(EOL);
            }
        }

        return out.toString();
    }
}
