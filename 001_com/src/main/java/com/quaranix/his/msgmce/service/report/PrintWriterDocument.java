/*
 * A PrintWriter over any Writer, used as the report's output.
 */
package com.quaranix.his.msgmce.service.report;

import java.io.PrintWriter;
import java.io.Writer;

public class PrintWriterDocument extends PrintWriter {

  public PrintWriterDocument(Writer out) {
    super(out);
  }
}
