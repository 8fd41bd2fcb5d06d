package com.quaranix.his.msgmce.view.codetables.utility;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.view.codetables.CodeTable;
import com.quaranix.his.msgmce.view.codetables.CodeTableProcessingAction;
import com.quaranix.his.msgmce.view.codetables.diagnosis.DiagnosisTable;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * Singleton holding the shared key actions for diagnosis and procedure tables; the actions are
 * static, so every table uses the same instances.
 */
public class TableActionUtility {

	private static TableActionUtility ourInstance = new TableActionUtility();

	public static TableActionUtility getInstance() {
		return ourInstance;
	}

	private TableActionUtility() {
	}

	private static AbstractAction dxTableKeyReverseNavigation = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			CodeTable table = (CodeTable) e.getSource();
			// Assumes the table sits three levels below a JPanel; a different container nesting
			// makes this cast fail.
			JPanel panel = (JPanel) table.getParent().getParent().getParent();
			int row = table.getSelectedRow();

			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}

			// Row 0, column 0 is the only position where the row and column sum to zero.
			if ((row + table.getSelectedColumn()) == 0) {
				// moving left of the first row and column - focus out of table to the previous
				// component in the panel
				KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				manager.focusPreviousComponent();
			} else { //Navigate back a row
				if (0 == table.getSelectedColumn()) {
					// From the code column the cursor goes to the POA column of the row above and
					// opens its editor.
					table.changeSelection(row - 1, 1, false, false); 	//Reverse 1 row, and set column to 1 (ie. POA)

					boolean isEditable = table.editCellAt(table.getSelectedRow(), table.getSelectedColumn());
					if (isEditable) {
						Component editorComponent = table.getEditorComponent();
						editorComponent.requestFocus();
					}
				} else {
					table.changeSelection(row, table.getSelectedColumn() - 1, false, false); //Reverse 1 column to one on left
				}
			}
		}
	};

	private static AbstractAction dxTableKeyForwardNavigation = new AbstractAction() {

		// Shared by every diagnosis table, so lastRow and lastCol may come from a different table.
		private int lastRow = 0;
		private int lastCol = 0;

		@Override
		public void actionPerformed(ActionEvent e) {
			CodeTable table = (CodeTable) e.getSource();

			int row = table.getSelectedRow();
			int col = table.getSelectedColumn();

			// Stop editing, so that data goes back to table before it
			// is navigated to next column; otherwise, the value from
			// the text box is not saved until post-navigation
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}

			if (-1 == row && -1 == col) {
				//Nothing is selected, so resume from the cell after the last one navigated from.
				table.changeSelection(lastRow, lastCol + 1, false, false);
				row = lastRow;
				col = lastCol + 1;

				if (walkOffTable(table, row)) {
					// past the last filled row - focus out of table to the next
					// component in the panel
					KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
					manager.focusNextComponent();
					return;
				}
			}

			// Columns 1 and 3 are treated as row ends; forward from them wraps to column 0 of the
			// next row.
			if (1 == col || 3 == col) {
				if (walkOffTable(table, row)) {
					// moving right of the last row and column - focus out of table to the next
					// component in the panel
					KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
					manager.focusNextComponent();
					return;
				}

				//Allow navigation to next row when on second column
				table.changeSelection(row + 1, 0, false, false);
				lastRow = row;
				lastCol = col;
			} else { //Allow navigation from left column to middle
				table.changeSelection(row, col + 1, false, false);
				lastRow = row;
				lastCol = col;
				table.editCellAt(table.getSelectedRow(),
						table.getSelectedColumn());
			}
		}
	};

	private static boolean walkOffTable(CodeTable table, int row) {
		// Stops at the first empty code cell after row 0 or at row 24, so at most 25 rows are
		// reachable.
		return ( (row > 0 && table.getValueAt(row, 0) == null) || row >= 24 );
	}

	private static AbstractAction tableKeyDelete = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			CodeTable table = (CodeTable) e.getSource();
			int row = table.getSelectedRow();
			DefaultTableModel model = (DefaultTableModel) table.getModel();
			// Deleting the principal diagnosis keeps it at row 0 by inserting a blank row there;
			// other rows are removed and a blank row is appended so the row count stays the same.
			if (0 == row && table instanceof DiagnosisTable) {

				//Replace the first row with an empty one in place.
				//specific to Dx table
				model.removeRow(row);
				model.insertRow(0, new String[] {"", "", "", ""});

				table.changeSelection(0, 0, false, false);
			} else {
				model.removeRow(row);
				model.addRow(new String[] {"", "", "", ""});

				table.changeSelection(row, 0, false, false);
			}

			// Deletion is pushed to the cell listener's action marked for deletion and full
			// update, so dependent results are recomputed.
			ActionEvent event = new ActionEvent(table.getTableCellListener(), ActionEvent.ACTION_PERFORMED, "");
			CodeTableProcessingAction action = (CodeTableProcessingAction)table.getTableCellListener().getAction();
			action.setMarkedForDeletion(true);
			action.setActionFromCodeTable(true);
			action.setUpdateAll(true);
			action.actionPerformed(event);
		}
	};

	private static AbstractAction tableKeyCut = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Copy must run before delete, since delete blanks the row that copy reads.
			tableKeyCopy.actionPerformed(e);
			tableKeyDelete.actionPerformed(e);
		}
	};

	private static AbstractAction tableKeyCopy = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			CodeTable table = (CodeTable) actionEvent.getSource();

			int row = table.getSelectedRow();
			table.getSelectedColumn();

			DefaultTableModel model = (DefaultTableModel) table.getModel();
			if (table instanceof DiagnosisTable) {
				// The second argument differs between diagnosis and procedure tables.
				table.copyRow(row, false);
			} else {
				table.copyRow(row, true);
			}
		}
	};

	private static AbstractAction sgTableKeyForwardNavigation = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			CodeTable table = (CodeTable) e.getSource();

			int row = table.getSelectedRow();
			int col = table.getSelectedColumn();

			// Stop editing, so that data goes back to table before it
			// is navigated to next column; otherwise, the value from
			// the text box is not saved until post-navigation
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}

			if (-1 == row && -1 == col) {
				//Nothing is selected, so select the second column of the first row.
				table.changeSelection(0, 1, false, false);
				row = 0;
				col = 1;

				if (walkOffTable(table, row)) {
					// past the last filled row - focus out of table to the next
					// component in the panel
					KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
					manager.focusNextComponent();
					return;
				}
			}

			// Forward stops on an empty code in the current row, unlike the diagnosis action,
			// which checks emptiness only after row 0 and only for null.
			if (row >= 0 && (Strings.isNullOrEmpty((String)table.getValueAt(row, 0)) || row >= 24)) {
				// moving past the last filled row - focus out of table to the next
				// component in the panel
				KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				manager.focusNextComponent();
				return;
			}

			table.changeSelection(row + 1, 0, false, false);

		}
	};

	private static AbstractAction sgTableKeyReverseNavigation = new AbstractAction() {

		@Override
		public void actionPerformed(ActionEvent e) {
			CodeTable table = (CodeTable) e.getSource();

			int row = table.getSelectedRow();
			int col = table.getSelectedColumn();

			// Stop editing, so that data goes back to table before it
			// is navigated to next column; otherwise, the value from
			// the text box is not saved until post-navigation
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}

			if ((row + col) == 0) {
				// moving left of the first row and column - focus out of table to the previous
				// component in the panel
				KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				manager.focusPreviousComponent();
				return;
			}

			// Reverse always lands in column 0, the only editable procedure column.
			table.changeSelection(row - 1, 0, false, false);

		}
	};

	public AbstractAction getDxTableKeyReverseNav() {
		return dxTableKeyReverseNavigation;
	}

	public AbstractAction getDxTableKeyForwardNav() {
		return dxTableKeyForwardNavigation;
	}

	public AbstractAction getTableKeyDelete() {
		return tableKeyDelete;
	}

	public AbstractAction getTableKeyCut() {
		return tableKeyCut;
	}

	public AbstractAction getTableKeyCopy() {
		return tableKeyCopy;
	}

	public AbstractAction getSgTableKeyForwardNavigation() {
		return sgTableKeyForwardNavigation;
	}

	public AbstractAction getSgTableKeyReverseNavigation() {
		return sgTableKeyReverseNavigation;
	}
}
