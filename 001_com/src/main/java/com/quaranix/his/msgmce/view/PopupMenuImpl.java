package com.quaranix.his.msgmce.view;

import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.DefaultEditorKit;

/**
 * Instantiates the objects used in the {@link JTextField} or {@link JTextArea} right-click
 * Popup Menu.
 *
 */
public class PopupMenuImpl extends JPopupMenu implements InteractivePresenterImpl.PopupMenuView {

   private static final long serialVersionUID = 138935151758573579L;

   private JMenuItem
      cutPopup, 
      copyPopup, 
      pastePopup,
      deletePopup;
   
   private JPopupMenu popupMenu;

   /**
    * Instantiates the {@link JPopupMenu}.
    */
   public PopupMenuImpl() {
      // Method to initialize the popup menu.
      initPopupMenu();
   }

   /**
    * The items are built on a separate popupMenu rather than on this object. Only asPopupMenu
    * returns the menu that holds them.
    */
   private void initPopupMenu() {

      // Make the JPopupMenu
      popupMenu = new JPopupMenu();

      // Make the copy/paste/cut menu items
      cutPopup = new JMenuItem(new DefaultEditorKit.CutAction());
      
      // Set the text for the popup
      cutPopup.setText("Cut");
      // Set the mnemonic.
      cutPopup.setMnemonic(KeyEvent.VK_X);
      // Add to the popup menu
      popupMenu.add(cutPopup);
      
      copyPopup = new JMenuItem(new DefaultEditorKit.CopyAction());
      // Set the text for the popup
      copyPopup.setText("Copy");
      // Set the mnemonic.
      copyPopup.setMnemonic(KeyEvent.VK_C);
      // Add to the popup menu
      popupMenu.add(copyPopup);
            
      pastePopup = new JMenuItem(new DefaultEditorKit.PasteAction());
      // Set the text for the popup
      pastePopup.setText("Paste");
      // Set the mnemonic.
      pastePopup.setMnemonic(KeyEvent.VK_P);
      // Add to the popup menu
      popupMenu.add(pastePopup);

      // Delete menu item; its action is attached elsewhere.
      deletePopup = new JMenuItem("Delete"); 
      // Set the mnemonic.
      deletePopup.setMnemonic(KeyEvent.VK_DELETE);
      // Add to the popup menu
      popupMenu.add(deletePopup);
   }
   
   

   /** {@inheritDoc} */
   @Override
   public javax.swing.JMenuItem getCut() {
      return cutPopup;
   }

   /** {@inheritDoc} */
   @Override
   public JMenuItem getCopy() {
      return copyPopup;
   }

   /** {@inheritDoc} */
   @Override
   public JMenuItem getPaste() {
      return pastePopup;
   }

   /** {@inheritDoc} */
   @Override
   public JMenuItem getDelete() {
      return deletePopup;
   }
   
   /** {@inheritDoc} */
   @Override
   public JPopupMenu asPopupMenu(){
      // This returns the inner menu, not this instance, because the items were added to the inner
      // one.
      return popupMenu;
   }
}
