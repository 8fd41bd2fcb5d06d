package com.quaranix.his.msgmce.view;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser that only accepts non-null, non-directory selections.
 */
public class CustomFileChooser extends JFileChooser {

	private static final long serialVersionUID = -4167910162061377873L;

	public CustomFileChooser(String ext) {
		// JFileChooser(String) treats this argument as the starting directory path.
		super(ext);
	}

	/*
	 * Ignore null and directory selections so the current selection is kept.
	 */
	@Override
	public void setSelectedFile(File outputFile) {
		if (outputFile == null) {
			return;
		}
		if (outputFile.isDirectory()) {
			return;
		}
		super.setSelectedFile(outputFile);
	}
}
