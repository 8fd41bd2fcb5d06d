package com.quaranix.his.msgmce.view.codetables.listeners;

import com.quaranix.his.msgmce.view.codetables.CodeTableProcessingAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;

import javax.swing.Action;
import javax.swing.JTable;

/**
 * Watches a table's cell editing and runs an action when an edit ends with a changed value. The
 * action's event has this listener as its source, so the action can ask for the table and the
 * edited row and column. A code typed into the code column is handed to a
 * {@link CodeTableProcessingAction} as its keyed string.
 */
public class TableCellListener implements PropertyChangeListener {

	private static final int CODE_COLUMN = 0;

	private final JTable table;
	private final Action action;

	/**
	 * -1 until the first edit ends. After that it holds the model column of the last ended edit,
	 * whether or not its value changed.
	 */
	private int column = -1;
	private Object oldValue;

	public TableCellListener(JTable table, Action action) {
		this.table = table;
		this.action = action;
		// Only the tableCellEditor property is watched. It changes once when editing starts and
		// once when it ends.
		this.table.addPropertyChangeListener("tableCellEditor", this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// The editor is set when editing starts, already holding the cell's value, and cleared
		// when editing ends, after the new value is stored in the model and while the editing row
		// and column are still set.
		if (table.isEditing()) {
			oldValue = table.getCellEditor().getCellEditorValue();
		} else if (table.getEditingRow() >= 0 && table.getEditingColumn() >= 0) {
			// Converted to model indices, so sorted rows or moved columns still read the cell that
			// was edited.
			int row = table.convertRowIndexToModel(table.getEditingRow());
			column = table.convertColumnIndexToModel(table.getEditingColumn());
			Object newValue = table.getModel().getValueAt(row, column);
			// Null and empty count as equal. Clearing an empty cell or committing an unchanged
			// value therefore runs no action.
			if (!Objects.equals(emptyIfNull(oldValue), emptyIfNull(newValue))) {
				if (column == CODE_COLUMN && action instanceof CodeTableProcessingAction) {
					// The committed text of the code cell, as typed, not a part of a code.
					((CodeTableProcessingAction) action).setKeyedString(emptyIfNull(newValue));
					((CodeTableProcessingAction) action).setPartialCode(false);
				}
				action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			}
		}
	}

	private static String emptyIfNull(Object value) {
		return value == null ? "" : value.toString();
	}

	public JTable getTable() {
		return table;
	}

	public int getColumn() {
		return column;
	}

	public Action getAction() {
		return action;
	}
}
