package com.quaranix.his.msgmce.view.renderers;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a cell as a combo box showing the cell's value, so a column edited with a combo box
 * looks like one while not being edited.
 */
public class VisibleComboBoxRenderer extends JComboBox<String> implements TableCellRenderer {

	private static final long serialVersionUID = -2957712356713851120L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// One renderer draws every cell, so the items are reset on each call. The single added
		// item is then the selected one shown.
		removeAllItems();
		addItem(value == null ? "" : value.toString());
		return this;
	}
}
