/*
 * Shows a read-only monospaced report text area in a scroll pane above a Close button, and prints
 * that same text as plain lines in pages of 56. printing re-reads the text area each time it is
 * called, so what prints is whatever the area holds at that moment. lineStartOffset is a helper
 * that turns a bad line number into offset 0 instead of an exception. The same object is handed
 * out both as a panel and as a Printable.
 */
package com.quaranix.his.msgmce.view;

import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * Instantiates the objects, puts them together, and outputs to screen for the user to see.
 * Implements {@link Printable} for report printing functionality. 
 * 
 *
 */
public class ReportViewImpl extends JPanel implements InteractivePresenterImpl.ReportView, Printable{
   
   private static final long serialVersionUID = 7790867556049055612L;
   
   /** The output report text.*/
   private JTextArea reportText;
   
   /** Button for closing the report. */
   private JButton close;
      
   /**
    * Constructor.
    */
   public ReportViewImpl(){
            
      // Sets the layout to null so that the items can be individually placed where needed.
      setLayout(null);
               
      reportText = new JTextArea();
      DefaultCaret caret = (DefaultCaret)reportText.getCaret();
      // ALWAYS_UPDATE makes the caret follow every document change, so the scroll pane keeps
      // tracking text as it is appended.
      caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
      reportText.setColumns(100);
      reportText.setLineWrap(true);
      reportText.setName("Output Report");
      reportText.setAutoscrolls(true);
      reportText.setFont(new Font("Courier New",Font.PLAIN,12));
      reportText.setEditable(false);
      reportText.setSize(new Dimension(300,500));
      reportText.setCaretPosition(0);
      
      final JScrollPane reportPanel = new JScrollPane();
      reportPanel.setBounds(new Rectangle(7,5,700,500));
      reportPanel.getViewport().add(reportText,null);
      reportPanel.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134,134,134)));
      
      // Build the close button
      close = new JButton("Close");
      close.setMnemonic(KeyEvent.VK_C);
      close.setBounds(new Rectangle(599,511,100,25));    
      close.getAccessibleContext().setAccessibleName("Close");
               
      // Add all of the existing components.
      add(reportPanel);
      add(close);
      
   }

   
   /** {@inheritDoc} */
   @Override
   public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
      int max10 = 56;
      int lineCount = reportText.getLineCount();

      // Returning NO_SUCH_PAGE for an index past the last page is what tells the printing system
      // to stop asking for more pages.
      if(pageIndex < 0 || pageIndex >= ((lineCount/max10) +1)) {
         return NO_SUCH_PAGE;
      }
      else {
         int width =(int) pf.getImageableWidth();
         // The clip is widened by half the imageable width; for example, 468 becomes 702.
         width = width + (width/2);
         int height = (int) pf.getImageableHeight();       
         g.setClip(0,0,width,height);
         g.translate((int) pf.getImageableX(), (int) pf.getImageableY());       
         int pointPerInch = 10;
         g.setFont(new Font("Courier New", Font.PLAIN, pointPerInch));
         g.setColor(Color.black);
         int startingPoint = 0;
         int endingPoint = 0;
         if(0 == pageIndex) {
            startingPoint = 0;
            endingPoint = Math.min(lineCount,max10);              
         }
         else if (pageIndex > 0){
            // For 120 lines, page 1 starts at 56 and ends at min(120, 112) = 112. The min trims
            // the last page to the lines that exist.
            startingPoint = pageIndex*max10;
            endingPoint = Math.min(lineCount,(startingPoint + max10));
         }    
         int y = 0;        
         for(int i = startingPoint; i < endingPoint; i++){
            try{
               int lineStartOffsetVar = 0;
               if(i == 0){
                  lineStartOffsetVar = 0;
               }
               else {
                  lineStartOffsetVar = lineStartOffset(i,0);
               }
               int lineEndOffsetVar = reportText.getLineEndOffset(i);
               // The end offset from getLineEndOffset includes the line's newline, so each
               // extracted string carries its line break.
               String line = reportText.getText(lineStartOffsetVar,lineEndOffsetVar - lineStartOffsetVar);
               // A 5-point left margin is taken off the usable width, matching the x of 5 used
               // when drawing.
               int available = (int) pf.getImageableWidth() - 5;
               int lineWidth = g.getFontMetrics().stringWidth(line);
               if(lineWidth > available && available > 0){
                  // A line wider than the imageable area is narrowed so that all of it fits.
                  Graphics2D g2 = (Graphics2D) g.create();
                  g2.translate(5, y);
                  g2.scale((double) available / lineWidth, 1.0);
                  g2.drawString(line, 0, 0);
                  g2.dispose();
               }
               else {
                  g.drawString(line, 5, y);
               }
               // The 10-point advance equals the font size set above, so lines sit directly under
               // one another.
               y = y +10;
            }
            catch(Exception exc){
               // Any failure reading a line abandons the whole page rather than skipping just that
               // line.
               return NO_SUCH_PAGE;
            }
         }
         return PAGE_EXISTS;
      }
   }   

   /**
    * Returns the start offset of the given line plus offset. It falls back to 0 when the text area
    * rejects the line number, so print never sees the exception.
    */
   public int lineStartOffset(int line, int offset) {
      int i = 0;
      try{
         i = reportText.getLineStartOffset(line) + offset;
      }
      catch(Exception exc){
         i = 0;
      }
      return i;     
   }
   
   /** {@inheritDoc} */
   @Override
   public JTextArea getReportTextArea(){
      return reportText;
   }
      
   /** {@inheritDoc} */
   @Override
   public JButton getClose(){
      return close;
   }
   
   /** {@inheritDoc} */
   @Override
   public JPanel asPanel(){
      return this;
   }
   
   /** {@inheritDoc} */
   @Override
   public Printable asPrintable(){
      return this;
   }
   
   
}
