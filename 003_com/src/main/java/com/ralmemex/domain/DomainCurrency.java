package com.ralmemex.domain;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class allows currency decimal variables to be stored in a numeric
 * domain.
 */

public final class DomainCurrency extends DomainFloat {

  static final long serialVersionUID = 3175130839095537809L;

  private static DecimalFormat format = null;

  /**
   * Creates an uninitialized DomainCurrency.
   */
  public DomainCurrency() {
  }

  /**
   * Copy constructor.
   */
  private DomainCurrency(DomainCurrency dc) {
    this(dc.getValue());
  }

  /**
   * Constructor with given value.
   */
  public DomainCurrency(double value) {
    super(value);
  }

  /**
   * Constructor with given environment & String.
   */
  public DomainCurrency(DomainEnvironment _env, String s) {
    super(_env, s);
  }

  /**
   * Constructor with given environment & DomainString.
   * @param _env Variable to contain environment of String argument.
   * @param s String argument, the new instance will have this value.
   */
  public DomainCurrency(DomainEnvironment _env, DomainString s) {
    super(_env, s);
  }

  /**
   * Constructor representing an element of an array of items of this type.
   * @param dc Initial array of DomainCurrency.
   * @param i Index into the array.
   */
  public DomainCurrency(DomainCurrency dc[], int i) {
    super(dc, i);
  }

  /**
   * Get a copy of this instance, conforming to the design specification
   * of the DomainVariable.
   * @return A copy of this instance.
   */
  public DomainVariable copy() {
    return new DomainCurrency(this);
  }

  /**
   * Sets the value directly and returns this instance so calls can be chained.
   */
  public DomainCurrency setValueC(double value) {
    this.value = value;
    return this;
  }

  /**
   * Return string reperesentation of this instance.
   */
  public String toString() {
    // "%!+^n" drops the currency symbol and grouping, uses two decimals and a minus sign for
    // negatives, so -1234.5 gives "-1234.50".
    return strfmon("%!+^n", value);
  }

  /**
   * Return string representation of this instance.
   */
  public String toString(String fmtString) {
    return strfmon(fmtString, value);
  }

  /**
   * Return string representation of the given double (2 decimal places).
   */
  public static String toString(double d) {
    return strfmon("%!+^n", d);
  }

  /**
   * Lazily creates the shared format from the default locale when first used; later changes to the
   * default locale are not picked up.
   */
  private static DecimalFormat getDecimalFormat() {
    if(format==null) {
      format = (DecimalFormat)NumberFormat.getCurrencyInstance();
      SetCurrencyFormatToOracle8default(format);
    }
    return format;
  }

  /**
   * Locales not listed keep the JDK currency pattern; the Japan and Korea patterns have no
   * fraction digits, though strfmon later sets its own precision.
   */
  private static void SetCurrencyFormatToOracle8default(DecimalFormat format) {

    Locale currentLocale = Locale.getDefault();
    if (currentLocale.equals(Locale.CANADA)) {
      format.applyPattern("\u00A4#,##0.00");
    }
    else if (currentLocale.equals(Locale.CANADA_FRENCH)) {
      format.applyPattern("#,##0.00\u0020\u00A4;(#,##0.00\u00A4)");
    }
    else if (currentLocale.equals(Locale.CHINA)) {
      format.applyPattern("\u00A4#,##0.00");
    }
    else if (currentLocale.equals(Locale.FRANCE)) {
      format.applyPattern("#,##0.00\u0020\u00A4");
    }
    else if (currentLocale.equals(Locale.GERMANY)) {
      format.applyPattern("#,##0.00\u0020\u00A4");
    }
    else if (currentLocale.equals(Locale.ITALY)) {
      format.applyPattern("\u00A4\u0020#,##0.00");
    }
    else if (currentLocale.equals(Locale.JAPAN)) {
      format.applyPattern("\u00A4#,##0");
    }
    else if (currentLocale.equals(Locale.KOREA)) {
      format.applyPattern("\u00A4#,##0");
    }
    else if (currentLocale.equals(Locale.PRC)) {
      format.applyPattern("\u00A4#,##0.00");
    }
    else if (currentLocale.equals(Locale.TAIWAN)) {
      format.applyPattern("\u00A4#,##0.00");
    }
    else if (currentLocale.equals(Locale.UK)) {
      format.applyPattern("\u00A4#,##0.00");
    }
    else if (currentLocale.equals(Locale.US)) {
      format.applyPattern("\u00A4#,##0.00;(\u00A4#,##0.00)");
    }

  }
  /**
   * Format the given value according to a strfmon-style format string.
   * Processing stops at a conversion that is neither 'i' nor 'n'.
   */
  protected synchronized static String strfmon(String fmt, double value) {
    char fill=0;
    boolean suppressCurrency = false; // "!"
    boolean positiveSign=false;       // "+"
    boolean intlCurrency = false;     // "i"
    int rightPrec =2;
    int leftMin=-1;
    DomainString sb = new DomainString(47);
    // The shared format is mutated below and restored only at the end, which is why this method is
    // synchronized; a caller that formats outside this lock would see per-call grouping, precision
    // or symbols.
    DecimalFormatSymbols dfs = getDecimalFormat().getDecimalFormatSymbols();
    String defaultCurrencySymbol = dfs.getCurrencySymbol();
    // Captured before any conversion so the parenthesised negative pattern can be restored after
    // the '+' flag strips it.
    String defaultPattern = format.toPattern();
    char[] fmtChars = fmt.toCharArray();
    int index=0;
    boolean nextCurrencyFmt=false;
    scan:
    while(index<fmtChars.length) {
      if(fmtChars[index]=='%') {
        index++;
        // A lone trailing '%' makes this read past the end of the array and throw
        // ArrayIndexOutOfBoundsException; "%%" falls through and appends the second '%' as a
        // literal.
        if(fmtChars[index]!='%') {
          positiveSign = true;
          boolean nogroup=false; // "^"
          boolean leftJust=false;// "-"
          fill=' '  ;
          suppressCurrency=false;
          intlCurrency=false;
          nextCurrencyFmt=true;
          // Flags may repeat in any order; the first character that is not a flag is pushed back
          // for the width and precision parsing below.
          while(nextCurrencyFmt) {
            switch(fmtChars[index++]) {
              case '!':suppressCurrency = true; break;
              case '(':positiveSign = false;break;
              case '+':positiveSign = true;break;
              case '-':leftJust=true; break;
              // Takes the next character as the fill; it is read but never applied to the output.
              case '=':if(fmtChars[index]!=0) {//omit fill char if empty
                         fill = fmtChars[index++];
                       };break;
              case '^':nogroup = true; break;
              default:index--; nextCurrencyFmt=false;
            };
          }
          if(Character.isDigit(fmtChars[index])) {
            int toParse=index;
            while(Character.isDigit(fmtChars[index])) {
              index++;
            }
            // A plain digit run and a '#' run both set leftMin, so with both present the later '#'
            // value wins; leftMin also carries over to later conversions in the same string.
            leftMin = DomainInteger.parseInt(new DomainString(fmtChars, toParse, (index-toParse)), 10);
          }
          if(fmtChars[index]=='#') {
            // we have a left precision spec
            int toParse=++index;
            while(Character.isDigit(fmtChars[index])) {
              index++;
            }
            leftMin = DomainInteger.parseInt(new DomainString(fmtChars, toParse, (index-toParse)), 10);
          }
          if(fmtChars[index]=='.') {
            // we have a right precision spec
            int toParse=++index;
            while(Character.isDigit(fmtChars[index])) {
              index++;
            }
            // Precision is fixed at both ends, so "%.0n" on 12.5 gives no fraction digits and
            // "%.3n" gives three, such as 12.500.
            rightPrec = DomainInteger.parseInt(new DomainString(fmtChars, toParse, (index-toParse)), 10);
          }
          switch(fmtChars[index]) {
            case 'i':intlCurrency = true; index++; break;
            case 'n':intlCurrency = false;  index++; break;
            // Any other conversion character stops the whole scan, dropping the rest of the format
            // string, including literal text.
            default : break scan;
          }

          format.setGroupingUsed(!nogroup);
          if(leftMin!=-1){
            // This caps, and does not pad, the integer digits, so with leftMin 2 the value 1234
            // prints as 34.
            format.setMaximumIntegerDigits(leftMin);
          }
          format.setMaximumFractionDigits(rightPrec);
          format.setMinimumFractionDigits(rightPrec);
          if(suppressCurrency) {
            dfs.setCurrencySymbol("");
            format.setDecimalFormatSymbols(dfs);
          }
          else
          if(intlCurrency) {
            // The international code is followed by a space, giving for example "USD 1,234.50" in
            // place of "$1,234.50".
            dfs.setCurrencySymbol(dfs.getInternationalCurrencySymbol() + " ");
            format.setDecimalFormatSymbols(dfs);
          }
          if(positiveSign) {
            // Removing every parenthesis collapses a pattern such as "¤#,##0.00;(¤#,##0.00)" to
            // "¤#,##0.00;¤#,##0.00", so negatives fall back to a leading minus sign.
            char chars[] = format.toPattern().toCharArray();
            DomainString negPrefix = new DomainString(chars.length);
            for(int i=0;i<chars.length;i++)
              if(chars[i]!='(' && chars[i]!=')')
                negPrefix.append(chars[i]);
            format.applyPattern(negPrefix.toString());
          }
          sb.append(format.format(value));
          continue scan;
        }
      }
      sb.append(fmtChars[index++]);
    };
    // The flags hold the state of the last conversion only, so an earlier conversion's symbol
    // change is undone only if the last one also set a flag.
    if(suppressCurrency || intlCurrency) {
       dfs.setCurrencySymbol(defaultCurrencySymbol);
       format.setDecimalFormatSymbols(dfs);
    }
    if(positiveSign) {
       format.applyPattern(defaultPattern);
    }
    return sb.toString();
  }

  public DomainVariable getNewInstance(DomainVariable dvs[], int i) {
    return new DomainCurrency((DomainCurrency[])dvs, i);
  }
}
