package com.quaranix.his.msgmce.view.codetables;

import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.view.codetables.procedure.ProcedureTable;
import com.quaranix.his.msgmce.view.controls.CodeTextField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.SwingUtilities;

/**
 * @Description Default codetable cell editors for tables
 *
 * @Functionality This class implements a DefaultCellEditor and when passed the table it will be associated with, augments its behavior in such a way that when the user hits Backspace
 *               or Delete on an empty cell, the row being edited gets removed
 */

public class CodeTableDefaultCellEditor extends DefaultCellEditor {
	public CodeTableDefaultCellEditor(CodeTextField textField, CodeTable table) {
		super(textField);
		// The key listener goes on the text field itself, because key events go to the focused
		// editor component and not to the table.
		getComponent().addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				char key = e.getKeyChar();
				int row = table.getSelectedRow();
				int editingRow = table.getEditingRow();
				MsgMceLogger.logErrorDebug("CodeTableDefaultCellEditor.keyReleased() key = " + (int) key + ", row=" + row + ", editingRow=" + editingRow);
				super.keyReleased(e);
			}

			@Override
			public void keyPressed(KeyEvent e) {
				char key = e.getKeyChar();
				int row = table.getSelectedRow();
				int editingRow = table.getEditingRow();
				MsgMceLogger.logErrorDebug("CodeTableDefaultCellEditor.keyPressed() key = " + (int) key + ", row=" + row + ", editingRow=" + editingRow);
				super.keyPressed(e);
			}

			@Override
			public void keyTyped(KeyEvent e) {

				// Space bar is ignored
				if (e.getKeyChar() != KeyEvent.VK_SPACE) {

					DefaultCellEditor editor = (DefaultCellEditor) table.getCellEditor();
					char key = e.getKeyChar();
					String data = editor.getCellEditorValue().toString();
					int row = table.getSelectedRow();
					int editingRow = table.getEditingRow();
					MsgMceLogger.logErrorDebug("CodeTableDefaultCellEditor.keyTyped() key = " + (int) key + ", data='" + data + "', row=" + row + ", editingRow=" + editingRow);

					// The row is removed only when the key is Backspace or Delete, the field is
					// already empty or blank, and a row is actually being edited.
					if ((e.getKeyChar() == KeyEvent.VK_BACK_SPACE || e.getKeyChar() == KeyEvent.VK_DELETE) && editor.getCellEditorValue().toString().trim().equals("") && editingRow >= 0) {

						MsgMceLogger.logErrorDebug("\bCodeTableDefaultCellEditor.keyTyped() - Handled.");
						Runnable runnable = new Runnable() {

							@Override
							public void run() {
								// The removal runs on a new thread after a 50 ms pause, so the
								// editor can finish handling the key first. removeRow is then
								// handed back to the Swing event thread.
								try {
									Thread.sleep(50);
								} catch (Exception e) {
								}
								SwingUtilities.invokeLater(() -> table.removeRow(editingRow, (table instanceof ProcedureTable)));
							}
						};

						Thread thread = new Thread(runnable);
						thread.start();

					} else {
						MsgMceLogger.logErrorDebug("\bCodeTableDefaultCellEditor.keyTyped() - Not handled.");
					}

				}
			}
		});
	}
}
