/*
 * Builds the report window's menu bar, with a File menu holding Print, Save As and Exit and an
 * Edit menu holding Copy and Select All. Only Copy gets behaviour here, through DefaultEditorKit's
 * copy action. The other items just carry text, mnemonics and accessible names, and the getters
 * expose them so listeners can be attached to them.
 */
package com.quaranix.his.msgmce.view;

import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.text.DefaultEditorKit;

/**
 * The {@link JMenuBar} for the {@link ReportFrameViewImpl}.
 *
 */
public class ReportMenuBarViewImpl extends JMenuBar implements InteractivePresenterImpl.ReportMenuBarView {

   private static final long serialVersionUID = -6042770500529903400L;
   
   /** {@link JMenu}s to hold the {@link JMenuItem}s */
   private JMenu 
      fileMenu,
      editMenu;
   
   /** {@link JMenuItem}s for the response actions */
   private JMenuItem 
      print,
      saveAs,
      exit,
      copy,
      selectAll;
   

   /**
    * Constructor.
    * 
    */
   public ReportMenuBarViewImpl() {
      // Method to initialize the report menu.
      initMenuBar();
   }

   private void initMenuBar() {

      fileMenu = new JMenu("File");
      fileMenu.setMnemonic(KeyEvent.VK_F);
      fileMenu.getAccessibleContext().setAccessibleName("File");

      print = new JMenuItem("Print");
      print.setMnemonic(KeyEvent.VK_P);
      print.getAccessibleContext().setAccessibleName("Print");

      saveAs = new JMenuItem("Save As");
      saveAs.setMnemonic(KeyEvent.VK_A);
      // Without this, Swing underlines the first 'a' in "Save As", which is index 1. In "Save As"
      // index 5 is the capital A of "As", so the underline matches the A mnemonic.
      saveAs.setDisplayedMnemonicIndex(5);
      saveAs.getAccessibleContext().setAccessibleName("Save As");

      exit = new JMenuItem("Exit");
      exit.setMnemonic(KeyEvent.VK_X);
      exit.getAccessibleContext().setAccessibleName("Exit");

      fileMenu.add(print);
      fileMenu.add(saveAs);
      fileMenu.add(exit);

      editMenu = new JMenu("Edit");
      editMenu.setMnemonic(KeyEvent.VK_E);
      editMenu.getAccessibleContext().setAccessibleName("Edit");

      // CopyAction copies the selection from whichever text component has focus. setText is called
      // afterwards because building an item from an action takes the action's own name as the item
      // text.
      copy = new JMenuItem(new DefaultEditorKit.CopyAction());
      copy.setText("Copy");
      copy.setMnemonic(KeyEvent.VK_C);
      copy.getAccessibleContext().setAccessibleName("Copy");

      // This item gets no action and no mnemonic, so choosing it does nothing until a listener is
      // attached through getSelectAll.
      selectAll = new JMenuItem("Select All");

      editMenu.add(copy);
      editMenu.add(selectAll);

      // The order of these calls sets the left-to-right order on the bar: File first, then Edit.
      this.add(fileMenu);
      this.add(editMenu);
      
   }
   
   /** {@inheritDoc} */
   @Override
   public JMenu getFile(){
      return fileMenu;
   }
   
   /** {@inheritDoc} */
   @Override
   public JMenu getEdit(){
      return editMenu;
   }
   
   /** {@inheritDoc} */
   @Override
   public JMenuItem getPrint(){
      return print;
   }
   
   /** {@inheritDoc} */
   @Override
   public JMenuItem getSaveAs(){
      return saveAs;
   }
   
   /** {@inheritDoc} */
   @Override
   public JMenuItem getExit(){
      return exit;
   }
   
   /** {@inheritDoc} */
   @Override
   public JMenuItem getCopy(){
      return copy;
   }
   
   /** {@inheritDoc} */
   @Override
   public JMenuItem getSelectAll(){
      return selectAll;
   }
   
   /** {@inheritDoc} */
   @Override
   public JMenuBar asMenuBar(){
      return this;
   }
}
