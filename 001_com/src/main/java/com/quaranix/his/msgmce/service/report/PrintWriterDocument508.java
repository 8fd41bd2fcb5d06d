package com.quaranix.his.msgmce.service.report;

import java.io.Writer;

/*
 * File: PrintWriterDocument508.java
 *
 * To define the PrintWriterDocument508 class that controls the output
 * of the characters to a "char" stream document based on the Section
 * 508 requirements.
 */

public class PrintWriterDocument508 extends PrintWriterDocument
{
    /** PrintWriterDocument508 constructor.
     *
     * @param out               Buffered Writer object
     */
    public PrintWriterDocument508(Writer out)
    {
        super(out);
    }

    /** Print a string.  If it is null or does not contain any information,
     * it is replaced with the default value.
     *
     * @param s             String to print
     */
    @Override
    public void print(String s)
    {
        // Whitespace-only text counts as empty, so a line of spaces is printed as "blank" rather
        // than as silent whitespace that a screen reader would skip.
        if (s == null || s.trim().length() == 0)
        {
            s = "blank";
        }

        super.print(s);
    }

    /** Print a string and then terminate the line. If it is null or does not
     * contain any information, it is replaced with the default value.
     *
     * @param x             String to print
     */
    @Override
    public void println(String x)
    {
        // The same substitution as print applies here so that both output paths give "blank" for
        // null, empty or whitespace-only text.
        if (x == null || x.trim().length() == 0)
        {
            x = "blank";
        }

        super.println(x);
    }
}
