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

	private int row = -1;
	private int column = -1;
	private Object oldValue;

	public TableCellListener(JTable table, Action action) {
		this.table = table;
		this.action = action;
		this.table.addPropertyChangeListener("tableCellEditor", this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// The editor is set when editing starts and cleared, after the value is stored in the
		// model, when it ends.
		if (table.isEditing()) {
			row = table.convertRowIndexToModel(table.getEditingRow());
			column = table.convertColumnIndexToModel(table.getEditingColumn());
			oldValue = table.getModel().getValueAt(row, column);
		} else if (row >= 0 && column >= 0) {
			Object newValue = table.getModel().getValueAt(row, column);
			row = -1;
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
