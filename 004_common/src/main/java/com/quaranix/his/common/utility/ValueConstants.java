/*
 * Gathers single characters and short strings, including digits, punctuation, boolean words and
 * platform separators, as shared constants; StaticUtil picks them up by implementing the
 * interface, and other classes refer to them by name, as SystemProperties does with EMPTY_STR.
 */
package com.quaranix.his.common.utility;

import java.io.File;

/**
 * An {@link ValueConstants} interface that defines common characters and
 * strings that are likely used in the application. Defining these instances
 * here makes code more readable as well as provides some standardization
 * across applications.
 */
public interface ValueConstants {
    //------------------------------------------------------------------------
    // Constants
    //------------------------------------------------------------------------
    // Common character constants.
    public static final char COMMA_CHAR = ',';
    /**
     * Literal constants like these are compile-time constants that javac copies into each class
     * using them, so changing a value needs those classes recompiled.
     */
    public static final char PIPE_CHAR = '|';
    public static final char TAB_CHAR = '\t';
    /**
     * Escaping the double quote is optional inside a char literal; the value is just one
     * double-quote character.
     */
    public static final char QUOTE_CHAR = '\"';
    public static final char APOSTROPHE_CHAR = '\'';
    public static final char ASTERISK_CHAR = '*';
    public static final char QUESTION_CHAR = '?';
    public static final char EXCLAMATION_CHAR = '!';
    public static final char AT_CHAR = '@';
    public static final char DOT_CHAR = '.';
    /**
     * The digit characters are consecutive, so ZERO_CHAR + n gives the digit for n from 0 to 9,
     * e.g. (char) (ZERO_CHAR + 7) equals SEVEN_CHAR.
     */
    public static final char ZERO_CHAR = '0';
    public static final char ONE_CHAR = '1';
    public static final char TWO_CHAR = '2';
    public static final char THREE_CHAR = '3';
    public static final char FOUR_CHAR = '4';
    public static final char FIVE_CHAR = '5';
    public static final char SIX_CHAR = '6';
    public static final char SEVEN_CHAR = '7';
    public static final char EIGHT_CHAR = '8';
    public static final char NINE_CHAR = '9';
    public static final char SPACE_CHAR = ' ';
    public static final char COLON_CHAR = ':';
    public static final char SEMICOLON_CHAR = ';';
    public static final char PAREN_BEGIN_CHAR = '(';
    public static final char PAREN_END_CHAR = ')';
    public static final char BRACK_BEGIN_CHAR = '[';
    public static final char BRACK_END_CHAR = ']';
    public static final char BRACE_BEGIN_CHAR = '{';
    public static final char BRACE_END_CHAR = '}';
    public static final char GT_CHAR = '>';
    public static final char LT_CHAR = '<';
    public static final char EQUAL_CHAR = '=';
    public static final char FWD_SLASH_CHAR = '/';
    /**
     * The doubled backslash is Java escaping; the value is a single backslash.
     */
    public static final char BACK_SLASH_CHAR = '\\';
    public static final char PERCENT_CHAR = '%';
    public static final char UNDERSCORE_CHAR = '_';
    public static final char HYPHEN_CHAR = '-';
    public static final char CARET_CHAR = '^';
    public static final char DOLLAR_CHAR = '$';
    /**
     * Taken from java.io.File, so these differ by platform: '/' and ':' on Unix-like systems, '\'
     * and ';' on Windows; unlike the literals, they are read at run time rather than inlined.
     */
    public static final char FILE_SEPARATOR_CHAR = File.separatorChar;
    public static final char PATH_SEPARATOR_CHAR = File.pathSeparatorChar;

    // Common string constants.
    public static final String COMMA = ",";
    public static final String PIPE = "|";
    public static final String TAB = "\t";
    public static final String QUOTE = "\"";
    public static final String APOSTROPHE = "\'";
    public static final String ASTERISK = "*";
    public static final String QUESTION = "?";
    public static final String EXCLAMATION = "!";
    public static final String AT = "@";
    public static final String DOT = ".";
    public static final String ZERO = "0";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String SEVEN = "7";
    public static final String EIGHT = "8";
    public static final String NINE = "9";
    public static final String EMPTY_STR = "";
    public static final String SPACE = " ";
    public static final String COLON = ":";
    public static final String SEMICOLON = ";";
    public static final String PAREN_BEGIN = "(";
    public static final String PAREN_END = ")";
    public static final String BRACK_BEGIN = "[";
    public static final String BRACK_END = "]";
    public static final String BRACE_BEGIN = "{";
    public static final String BRACE_END = "}";
    public static final String GT = ">";
    public static final String LT = "<";
    public static final String EQUAL = "=";
    public static final String FWD_SLASH = "/";
    /**
     * Holds one backslash character, so the string's length is 1.
     */
    public static final String BACK_SLASH = "\\";
    public static final String PERCENT = "%";
    public static final String UNDERSCORE = "_";
    public static final String HYPHEN = "-";
    public static final String CARET = "^";
    public static final String DOLLAR = "$";
    /**
     * Lowercase words, matching the text that Boolean.toString produces.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String AND = "and";
    public static final String OR = "or";
    /**
     * Platform separator strings, the String forms of FILE_SEPARATOR_CHAR and PATH_SEPARATOR_CHAR.
     */
    public static final String FILE_SEPARATOR = File.separator;
    public static final String PATH_SEPARATOR = File.pathSeparator;
    /**
     * Read from the line.separator system property when the interface is first initialized, so it
     * is "\n" on Unix-like systems and "\r\n" on Windows unless the property is overridden at
     * startup.
     */
    public static final String EOL = System.getProperty("line.separator");
}
