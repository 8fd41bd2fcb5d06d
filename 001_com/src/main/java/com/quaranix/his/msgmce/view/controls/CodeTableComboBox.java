package com.quaranix.his.msgmce.view.controls;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * Combo box that is its own table cell editor, so the presenter can reach the box through the
 * column's cell editor. The chosen item is written into the cell when the edit ends.
 */
public class CodeTableComboBox extends JComboBox<String> implements TableCellEditor {

	private static final long serialVersionUID = -5539071717180946362L;

	/**
	 * A separate list just for CellEditorListener, apart from the combo box's own action and item
	 * listeners.
	 */
	private final EventListenerList editorListeners = new EventListenerList();

	public CodeTableComboBox(String[] items) {
		super(items);
		// Arrow keys move through the open list without ending the edit, as in a table's own combo
		// editor.
		putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		// Tab and Shift-Tab reach the table's key bindings, which end the edit and move on.
		setFocusTraversalKeysEnabled(false);
		// A choice made in the open list ends the edit; a choice typed as a key waits for Tab.
		addActionListener(e -> {
			if (isPopupVisible()) {
				stopCellEditing();
			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// A null cell shows as empty instead of keeping the previous row's choice.
		setSelectedItem(value == null ? "" : value);
		return this;
	}

	@Override
	public Object getCellEditorValue() {
		return getSelectedItem();
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Any event starts editing, a single click included.
		return true;
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	@Override
	public boolean stopCellEditing() {
		ChangeEvent event = new ChangeEvent(this);
		// The table is normally among these listeners. editingStopped makes it read
		// getCellEditorValue into the model and remove this editor.
		for (CellEditorListener listener : editorListeners.getListeners(CellEditorListener.class)) {
			listener.editingStopped(event);
		}
		// Returns true, so the edit always ends and the selected item is taken.
		return true;
	}

	@Override
	public void cancelCellEditing() {
		ChangeEvent event = new ChangeEvent(this);
		for (CellEditorListener listener : editorListeners.getListeners(CellEditorListener.class)) {
			// Listeners are told to drop the edit, and the model keeps its old value.
			listener.editingCanceled(event);
		}
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		editorListeners.add(CellEditorListener.class, l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		editorListeners.remove(CellEditorListener.class, l);
	}
}
