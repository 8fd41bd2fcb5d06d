package com.quaranix.his.msgmce.view.codetables;

import com.quaranix.his.msgmce.view.codetables.utility.TableType;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Row header for a code table: one column with the row numbers 1 to n, kept in step with the
 * main table's rows. It shares the main table's row selection, so the selected code row's number
 * is highlighted.
 */
public class RowNumberTable extends JTable {

	private static final long serialVersionUID = 2896487322180235163L;

	public RowNumberTable(JTable main, TableType type) {
		final AbstractTableModel numbers = new AbstractTableModel() {

			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return main.getRowCount();
			}

			@Override
			public int getColumnCount() {
				return 1;
			}

			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				return Integer.toString(rowIndex + 1);
			}

			@Override
			public String getColumnName(int column) {
				return "";
			}
		};
		setModel(numbers);
		main.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				// A data change event would clear the shared selection, so the numbers are only
				// laid out and painted again.
				resizeAndRepaint();
			}
		});
		setSelectionModel(main.getSelectionModel());
		setFocusable(false);
		setRowHeight(main.getRowHeight());
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		getColumnModel().getColumn(0).setCellRenderer(renderer);
		getColumnModel().getColumn(0).setPreferredWidth(30);
		setPreferredScrollableViewportSize(getPreferredSize());
		getAccessibleContext().setAccessibleName(
				(type == TableType.DIAGNOSIS ? "Diagnosis" : "Procedure") + " row numbers");
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
