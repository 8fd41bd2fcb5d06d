package com.quaranix.his.msgmce.view.codetables;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Mouse motion listener for a table header that shows the tooltip set for the column under the
 * mouse; columns without a tooltip show none.
 */
public class ColumnHeaderToolTips extends MouseMotionAdapter {

	/**
	 * Keyed by the column object, not its index, so a tip stays with its column when columns are
	 * moved.
	 */
	private final Map<TableColumn, String> tips = new HashMap<>();

	public void setToolTip(TableColumn column, String tip) {
		tips.put(column, tip);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		JTableHeader header = (JTableHeader) e.getSource();
		// -1 when the mouse is past the last column, which clears the tooltip.
		int index = header.getColumnModel().getColumnIndexAtX(e.getX());
		TableColumn column = index < 0 ? null : header.getColumnModel().getColumn(index);
		header.setToolTipText(column == null ? null : tips.get(column));
	}
}
