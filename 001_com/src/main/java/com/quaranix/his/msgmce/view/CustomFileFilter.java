package com.quaranix.his.msgmce.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing directories and the files with one extension (any case).
 */
public class CustomFileFilter extends FileFilter {

	private final String extension;
	private final String description;

	public CustomFileFilter(String extension, String description) {
		// Lower-cased once, so accept compares without regard to case. The extension is given
		// without its dot, which accept adds. Directories always pass so the user can move between
		// them.
		this.extension = extension.toLowerCase();
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
