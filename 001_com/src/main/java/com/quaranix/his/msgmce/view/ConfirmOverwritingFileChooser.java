package com.quaranix.his.msgmce.view;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Save dialog that asks before an existing file is overwritten; answering No keeps the dialog
 * open to choose another name.
 */
public class ConfirmOverwritingFileChooser extends JFileChooser {

	private static final long serialVersionUID = 6385305815346740012L;

	public ConfirmOverwritingFileChooser(String currentDirectoryPath) {
		// JFileChooser(String) treats this argument as the starting directory path.
		super(currentDirectoryPath);
	}

	@Override
	public void approveSelection() {
		File file = getSelectedFile();
		// Only save dialogs ask. Open dialogs and names of files that do not exist yet pass
		// straight through.
		if (getDialogType() == SAVE_DIALOG && file != null && file.exists()) {
			int answer = JOptionPane.showConfirmDialog(this, file.getName() + " already exists.\nDo you want to replace it?",
					"Confirm Save As", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			// Both No and closing the prompt keep the chooser open; only Yes approves the
			// selection.
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
		}
		super.approveSelection();
	}
}
