package com.quaranix.his.msgmce.view.codetables;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.view.codetables.listeners.TableCellListener;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;
import com.quaranix.his.msgmce.view.controls.CodeTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * @Description Table to manage the Diagnosis and Procedure codes. <br>
 *
 *              <p>
 *              User actions include:
 *              <ul>
 *              <li style="list-style-type:none;padding-left:10px;"> - Adding a row</li>
 *              <li style="list-style-type:none;padding-left:10px;"> - Deleting a row</li>
 *              <li style="list-style-type:none;padding-left:10px;"> - Editing a code in a row</li>
 *              </ul>
 *              </p>
 *
 * @Functionality The code column is edited through a {@link CodeTableDefaultCellEditor}. Pasting into the code column
 *                with Ctrl-V triggers the processing action of the table cell listener. <br>
 */

public class CodeTable extends JTable implements TableModelListener {
	private static final long serialVersionUID = -2452759324897256169L;
	protected static final int CODE_COLUMN = 0;

	protected static final String FOCUSED_COLOR = "#FFFFCC";

	protected static final int COLUMN_MIN_WIDTH = 15;
	protected static final int COLUMN_MAX_WIDTH = 750;
	protected static final int CODE_COLUMN_PREF_WIDTH = 15;
	protected static final int DESC_COLUMN_PREF_WIDTH = 240;
	protected static final int EDITS_COLUMN_PREF_WIDTH = 240;

	/** Tracks cell changes, row additions and deletions. */
	protected TableCellListener tableCellListener;

	/**
	 * CodeTable Constructor - Tracks changes to grid items using the listener specified in the field, creates key listeners on the grid
	 *
	 * @param dm
	 *            TableModel holding data for this grid... needed to be passed because the model varies for different grids
	 *
	 * @param codeField
	 *            The code text field specified for this table, used as the editor of the code column
	 */
	public CodeTable(TableModel dm, CodeTableTextField codeField) {
		super(dm);
		setTableProperties(codeField);

		tableCellListener = codeField.getTcl();

		/**
		 * Shortcut key for pasting a code. If the typed key is Ctrl-V and the selected column is the code column, the
		 * clipboard text is put into the cell and the code field, and the processing action of the table cell
		 * listener is run for the whole table.
		 */
		this.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				MsgMceLogger.logErrorDebug("CodeTable.keyTyped() keyEvent = " + (int) e.getKeyChar());
				// Key char 22 is the control character Ctrl-V produces in keyTyped, so this branch
				// runs only for a paste typed while a code column cell is selected.
				if (e.getKeyChar() == 22 && getSelectedColumn() == CODE_COLUMN) {
					MsgMceLogger.logErrorDebug("\bCodeTable.keyTyped() handled");
					// The same rule as typing applies: a paste into a row whose previous row has
					// no code is ignored.
					if (isCellEditable(getSelectedRow(), getSelectedColumn())) {
						String contents = null;
						try {
							// A clipboard without text throws and leaves contents null; the null
							// is turned into an empty string below, so the cell is cleared rather
							// than left unchanged.
							contents = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
						} catch (UnsupportedFlavorException | IOException e1) {
							MsgMceLogger.logErrorWithoutPatientName(e1.getMessage(), e1);
						}
						// Both the cell and the editor field get the trimmed text, so a later
						// stopCellEditing cannot write the old field text back over the pasted
						// value.
						setValueAt(Strings.nullToEmpty(contents).trim(), getSelectedRow(), getSelectedColumn());
						codeField.setText(Strings.nullToEmpty(contents).trim());
						// Both flags must be set before actionPerformed runs, because the action
						// reads them to treat this as a table-wide update started from the table.
						ActionEvent event = new ActionEvent(getTableCellListener(), ActionEvent.ACTION_PERFORMED, "");
						((CodeTableProcessingAction) getTableCellListener().getAction()).setActionFromCodeTable(true);
						((CodeTableProcessingAction) getTableCellListener().getAction()).setUpdateAll(true);
						getTableCellListener().getAction().actionPerformed(event);
					} else {
						MsgMceLogger.logErrorDebug("\bCodeTable.keyTyped() cell not editable");
					}

				} else {
					MsgMceLogger.logErrorDebug("\bCodeTable.keyTyped() not handled");
				}

			}

		});

	}

	/**
	 * Highlights the selected code cell while the table has focus; all other cells are drawn black on white.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer r, int rows, int cols) {
		Component comp = super.prepareRenderer(r, rows, cols);

		// Only the selected code cell is highlighted, and only while the table has focus; every
		// other cell is reset to white, because renderer components are reused across cells and
		// would otherwise keep the highlight.
		if (isCellSelected(rows, cols) && (cols == CODE_COLUMN) && hasFocus()) {
			comp.setBackground(Color.decode(FOCUSED_COLOR));
			comp.setForeground(Color.black);
		}
		else {
			comp.setBackground(Color.white);
			comp.setForeground(Color.black);
		}

		return comp;
	}

	@Override
	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		Component comp = super.prepareEditor(editor, row, column);

		// Column 0 is the code column, so the editor is tinted the same as the highlighted code
		// cell.
		if (column == 0) {
			comp.setBackground(Color.decode(FOCUSED_COLOR));
		}
		else {
			comp.setBackground(Color.white);
		}

		return comp;
	}

	/**
	 * Sets all the properties of the code table. Responsible for creation of the DefaultCellEditor for the cell which houses the CodeTextField
	 */
	private void setTableProperties(CodeTextField codeField) {
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The preferred viewport height of 70 pixels keeps only a few rows visible, and the table
		// scrolls for the rest of its fixed row count.
		setPreferredScrollableViewportSize(new Dimension(1, 70));
		// Row selection is off and cell selection is on, so getSelectedColumn reflects the clicked
		// cell; the paste shortcut and the highlight both depend on that.
		setRowSelectionAllowed(false);
		setCellSelectionEnabled(true);
		setFillsViewportHeight(true);
		// A keystroke starts editing and moves focus into the code field, so its key listeners see
		// the typed characters.
		setSurrendersFocusOnKeystroke(true);

		// Stop editing when the table loses focus
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// Sets up the editor and attaches a key listener to it
		getColumnModel().getColumn(CODE_COLUMN).setCellEditor(new CodeTableDefaultCellEditor(codeField, this));
	}

	/**
	 * Removes the specified row from the table
	 *
	 * @param selectedRow
	 */
	public void removeRow(int selectedRow, boolean isProcTable) {
		// The cast means this table needs a CodeTableModel; any other model throws
		// ClassCastException.
		CodeTableModel model = (CodeTableModel) getModel();

		// Stop the current cell editor
		stopCellEditing();

		// Remove from model
		model.removeRow(selectedRow);

		MsgMceLogger.logErrorDebug("CodeTable.removeRow() - row = " + selectedRow);
	}

	/**
	 * Returns an empty string, never null, when the clipboard is empty, holds no text, or cannot
	 * be read.
	 */
	public String getClipboardContents() {
		String result = "";
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable clipData = clipboard.getContents(this);
		try {
			String cc = (String) clipData.getTransferData(DataFlavor.stringFlavor);
			if (cc == null) {
				cc = "";
			}

			result = cc;
		} catch (Exception ex) {
			result = "";
		}
		return result;
	}

	public void cutRow(int selectedRow, boolean isProcTable) {
	}

	/**
	 * Copies the code of the specified row to the system clipboard
	 *
	 * @param selectedRow
	 */
	public void copyRow(int selectedRow, boolean isProcTable) {
		// Editing is stopped first, so the value being typed is committed to the model before it
		// is read.
		CodeTableModel model = (CodeTableModel) getModel();
		// Stop the current cell editor
		stopCellEditing();
		String copiedRowStr = "";
		if (isProcTable) {
			ProcedureCode procedureCode = model.getProcedureCodeAt(selectedRow);
			copiedRowStr = procedureCode.getCodeValue();
		} else {
			DiagnosisCode diagnosisCode = model.getDiagnosisCodeAt(selectedRow);
			copiedRowStr = diagnosisCode.getCodeValue();
		}
		try {
			StringSelection stringSelection = new StringSelection(copiedRowStr);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
		} catch (HeadlessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pastes the clipboard contents into the code column of the specified row
	 *
	 * @param selectedRow
	 */
	public void pasteRow(int selectedRow) {
		CodeTableModel model = (CodeTableModel) getModel();
		// Stop the current cell editor
		stopCellEditing();
		// The model is written directly, so the editable-row rule in isCellEditable does not apply
		// to this paste.
		model.setValueAt(getClipboardContents(), selectedRow, CODE_COLUMN);
	}

	/**
	 * A row is editable only if it is the first row or the previous row has a code.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// Row 0 is always editable. Any later row needs a code in the row above, which keeps codes
		// contiguous: for example, row 2 stays locked until row 1 has a code.
		int previousRow = row - 1;

		if (row > 0 && Strings.isNullOrEmpty((String) getValueAt(previousRow, CODE_COLUMN))) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the attributes of the specified column
	 *
	 * @param columnNumber
	 * @param maxWidth
	 * @param minWidth
	 * @param prefferedWidth
	 */
	protected void setColumnWidths(int columnNumber, int maxWidth, int minWidth, int prefferedWidth) {
		TableColumn column = getColumnModel().getColumn(columnNumber);
		column.setMaxWidth(maxWidth);
		column.setMinWidth(minWidth);
		column.setPreferredWidth(prefferedWidth);
	}

	@Override
	public void clearSelection() {
		super.clearSelection();
	}

	/**
	 * Stops the editing of the cell, if it was being edited.
	 */
	public void stopCellEditing() {
		// cellEditor is null when no cell is being edited, so the check avoids a
		// NullPointerException.
		if (isEditing()) {
			cellEditor.stopCellEditing();
		}
	}

	/**
	 * Reset current row present on the grid without deleting the rows
	 */
	public void resetRow() {
		int columnCount = getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			// With no row selected getSelectedRow is -1, and setValueAt then fails with an index
			// error.
			setValueAt("", getSelectedRow(), i);
		}

	}

	/**
	 * @return the tableCellListener
	 */
	public TableCellListener getTableCellListener() {
		return tableCellListener;
	}

	/**
	 * @param tableCellListener
	 *            the tableCellListener to set
	 */
	public void setTableCellListener(TableCellListener tableCellListener) {
		this.tableCellListener = tableCellListener;
	}
}
