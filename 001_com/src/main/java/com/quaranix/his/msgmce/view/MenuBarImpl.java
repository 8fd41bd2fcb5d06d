/*
 * Builds a menu bar with Patient, Edit and Help menus and hands each menu and item to the
 * presenter through the MenuBarView getters. The constructor runs initMenuBar once. That method
 * creates each item, gives it a mnemonic and an accessible name, adds the items to their menus and
 * then adds the menus from left to right. Only Cut, Copy and Paste carry behavior of their own.
 * The other items do nothing until listeners are attached through the getters.
 */
package com.quaranix.his.msgmce.view;

import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.text.DefaultEditorKit;

public class MenuBarImpl extends JMenuBar implements InteractivePresenterImpl.MenuBarView {

	private static final long serialVersionUID = 3312099729160200442L;
	private JMenuItem newPatient;
	private JMenuItem loadFile;
	private JMenuItem exitPatient;
	private JMenuItem cutEdit;
	private JMenuItem copyEdit;
	private JMenuItem pasteEdit;
	private JMenuItem deleteEdit;
	private JMenuItem aboutHelp;
	private JMenu editMenu;
	private JMenu patientMenu;
	private JMenu helpMenu;

	public MenuBarImpl () {
		super();
		
		this.setSize(730, 753);
		
		initMenuBar();
	}

	private void initMenuBar() {
		patientMenu = new JMenu("Patient");
		patientMenu.setMnemonic(KeyEvent.VK_P);
		patientMenu.getAccessibleContext().setAccessibleName("Patient");

		newPatient = new JMenuItem("New");
		newPatient.setMnemonic(KeyEvent.VK_N);
		newPatient.getAccessibleContext().setAccessibleName("New");
		
		loadFile = new JMenuItem("Load File");
		loadFile.setMnemonic(KeyEvent.VK_L);
		loadFile.getAccessibleContext().setAccessibleName("Load File");

		exitPatient = new JMenuItem("Exit");
		exitPatient.setMnemonic(KeyEvent.VK_X);
		exitPatient.getAccessibleContext().setAccessibleName("Exit");

		patientMenu.add(newPatient);
		patientMenu.add(loadFile);
		patientMenu.add(exitPatient);

		editMenu = new JMenu("Edit");
		editMenu.setMnemonic(KeyEvent.VK_E);
		editMenu.getAccessibleContext().setAccessibleName("Edit");
		editMenu.setFocusable(false);

		// These items are built from Swing's DefaultEditorKit text actions, which act on the text
		// component that has or last had focus. setText then replaces the action's default name
		// with the label shown.
		cutEdit = new JMenuItem(new DefaultEditorKit.CutAction());
		cutEdit.setText("Cut");
		cutEdit.setMnemonic(KeyEvent.VK_T);
		cutEdit.getAccessibleContext().setAccessibleName("Cut");

		copyEdit = new JMenuItem(new DefaultEditorKit.CopyAction());
		copyEdit.setText("Copy");
		copyEdit.setMnemonic(KeyEvent.VK_C);
		copyEdit.getAccessibleContext().setAccessibleName("Copy");
		
		pasteEdit = new JMenuItem(new DefaultEditorKit.PasteAction());
		pasteEdit.setText("Paste");
		// Item mnemonics apply inside their own open menu, so Paste can use P even though the
		// Patient menu's mnemonic is also P.
		pasteEdit.setMnemonic(KeyEvent.VK_P);
		pasteEdit.getAccessibleContext().setAccessibleName("Paste");

		// Unlike Cut, Copy and Paste, Delete gets no action here. Choosing it does nothing until a
		// listener is added through getDelete.
		deleteEdit = new JMenuItem();
		deleteEdit.setText("Delete");
		deleteEdit.setMnemonic(KeyEvent.VK_D);
		deleteEdit.getAccessibleContext().setAccessibleName("Delete");

		editMenu.add(cutEdit);
		editMenu.add(copyEdit);
		editMenu.add(pasteEdit);
		editMenu.add(deleteEdit);
		
		helpMenu = new JMenu("Help");
		helpMenu.setMnemonic(KeyEvent.VK_H);
		helpMenu.getAccessibleContext().setAccessibleName("Help");

		aboutHelp = new JMenuItem("About");
		aboutHelp.setMnemonic(KeyEvent.VK_A);
		aboutHelp.getAccessibleContext().setAccessibleName("About");

		helpMenu.add(aboutHelp);

		add(patientMenu);
		add(editMenu);
		add(helpMenu);
	}

	@Override
	public JMenuItem getNew() {
		return newPatient;
	}

	@Override
	public JMenuItem getLoadFile() {
		return loadFile;
	}

	@Override
	public JMenuItem getExit() {
		return exitPatient;
	}

	@Override
	public JMenuItem getCut() {
		return cutEdit;
	}

	@Override
	public JMenuItem getCopy() {
		return copyEdit;
	}

	@Override
	public JMenuItem getPaste() {
		return pasteEdit;
	}

	@Override
	public JMenuItem getDelete() {
		return deleteEdit;
	}

	@Override
	public JMenuItem getAbout() {
		return aboutHelp;
	}

	@Override
	public JMenu getEdit() {
		return editMenu;
	}

	@Override
	public JMenu getPatient() {
		return patientMenu;
	}

	@Override
	public JMenu getHelp() {
		return helpMenu;
	}

	/**
	 * Returns the bar itself, typed as JMenuBar, for callers that hold only the MenuBarView
	 * interface.
	 */
	@Override
	public JMenuBar asMenuBar() {
		return this;
	}
}
