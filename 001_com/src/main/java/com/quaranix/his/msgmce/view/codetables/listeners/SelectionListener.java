/*
 * Keeps a status label and the accessible names of table rows in step with the selected cell of a
 * diagnosis or procedure table. It is meant to listen to both the row selection model and the
 * column selection model of the same table. Each event reads the current selected row and column,
 * maps them to a position text such as principal or secondary entry, and writes that text to the
 * label. For code and description positions it also renames the row's first accessible cell, so a
 * screen reader announces the code, description and edit text, or typing directions when the code
 * is empty.
 */
package com.quaranix.his.msgmce.view.codetables.listeners;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.view.codetables.utility.TableType;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A selection listener that watches code tables for selections and updates label as
 * user navigates code table using mouse and keys.
 *
 */
public class SelectionListener implements ListSelectionListener {

	private JTable table;
	private TableType type;
	private JLabel labelToUpdate;
	private TableCellListener tableCellListener;

	public SelectionListener(JTable table, TableType type, JLabel labelToUpdate, TableCellListener tableCellListener) {
		this.table = table;
		this.type = type;
		this.labelToUpdate = labelToUpdate;
		this.tableCellListener = tableCellListener;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {

		// These stay 0 when the event source matches neither branch, for example when that kind of
		// selection is not allowed. In that case the label shows the principal entry text.
		int row = 0;
		int col = 0;

		// Both branches read the same selected row and column; only the model that fired the event
		// decides whether they are read.
		if ((e.getSource() == table.getSelectionModel())
				&& table.getRowSelectionAllowed()) {
			// Row selection changed

			row = table.getSelectedRow();
			col = table.getSelectedColumn();
		} else if ((e.getSource() == table.getColumnModel().getSelectionModel())
				&& table.getColumnSelectionAllowed()) {
			// Column selection changed
			col = table.getSelectedColumn();
			row = table.getSelectedRow();
		}

		// The label is rewritten on every event, including events fired while a selection is still
		// adjusting.
		labelToUpdate.setText(getPositionLabelText(row, col, type));
	}


	private String getPositionLabelText(int row, int column, TableType type) {

		StringBuilder sb = new StringBuilder();
		// getSelectedRow or getSelectedColumn returns -1 when nothing is selected, and the label
		// then gets a single space.
		if ((row < 0) || (column < 0)) {
			sb.append(" ");
			return sb.toString();
		}

		if (type == TableType.DIAGNOSIS) {
			// Row 0 with column 0, 2 or 3 is the principal diagnosis, and column 1 is always a POA
			// cell. For example, row 2 column 3 yields "Secondary Diagnosis (Row 3)", because row
			// numbers are shown 1-based.
			if ((row + column) == 0 || (row == 0 && column > 1)) {
				sb.append("Principal Diagnosis (Required)");
				// For diagnosis tables, columns 0, 2 and 3 hold code, description and edit text;
				// POA selections do not rename the row.
				setAccessibleContextForTableRow(row, 0, 2, 3);
			} else if (row == 0 && column == 1) {
				sb.append("POA for Principal Diagnosis");
			} else if (row > 0 && column == 1) {
				sb.append("POA for Secondary Diagnosis (Row ").append(row + 1).append(")");
			} else {
				sb.append("Secondary Diagnosis (Row ").append(row + 1).append(")");
				setAccessibleContextForTableRow(row, 0, 2, 3);
			}
		} else {
			// For procedure tables, any column of row 0 counts as principal.
			if ((row + column) == 0 || (row == 0 && column > 0)) {
				sb.append("Principal Procedure");
			} else {
				sb.append("Secondary Procedure (Row ").append(row + 1).append(")");
			}
			// For procedure tables, columns 0, 1 and 2 hold code, description and edit text, and
			// the row is renamed for every selection.
			setAccessibleContextForTableRow(row, 0, 1, 2);
		}
		return sb.toString();
	}


	private void setAccessibleContextForTableRow(int row, int codeColumn,
												 int descriptionColumn,
												 int editColumn) {

		// The accessible table can lag behind the model, so a row it does not have yet raises
		// ArrayIndexOutOfBoundsException, which is ignored.
		try {
			String code = Strings.nullToEmpty((String) table
					.getValueAt(row, codeColumn));
			String description = Strings.nullToEmpty((String) table
					.getValueAt(row, descriptionColumn));
			String edit = Strings.nullToEmpty((String) table
					.getValueAt(row, editColumn));

			String accessibleDirections;

			if (type == TableType.DIAGNOSIS) {
				accessibleDirections = "Enter a diagnosis code, then use the TAB key to move to the next input field";
				// Only the first diagnosis row adds the required note.
				if (row == 0) {
					accessibleDirections += ". Primary Diagnosis is required";
				}
			} else {
				accessibleDirections = "Enter a procedure code, then use the " +
						"TAB key to move to the next input field," +
						"or use the ENTER key to exit editing and hear the " +
						"content of row with arrow keys.";
			}

			String accessibleNameDefault = "Row " + (row + 1)
					+ ", " + code
					+ ", " + description
					+ ", " + edit;

			String accessibleNameAlternative = "Row " + (row + 1)
					+ ", " + accessibleDirections;

			// An empty code, including a null cell turned into "", makes the row announce
			// directions instead of its contents.
			String accessibleName = code.isEmpty() ? accessibleNameAlternative
					: accessibleNameDefault;

			// The name is set on the row's column 0 cell, which is the code cell.
			table.getAccessibleContext().getAccessibleTable()
					.getAccessibleAt(row, 0).getAccessibleContext()
					.setAccessibleName(accessibleName);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Row not yet present in the accessible table; nothing to update.
		}

	}

}
