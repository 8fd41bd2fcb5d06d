package com.quaranix.his.msgmce.view.codetables;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * @Description TableModel class to manage the storage of table data within the MsgMce. This class shall provide the overriden methods for storing the table data, manipulate the positioning
 *              of the rows within the table.<br>
 *
 *              <p>
 *              User actions include:
 *              <ul>
 *              <li style="list-style-type:none;padding-left:10px;">Adding a row</li>
 *              <li style="list-style-type:none;padding-left:10px;">Deleting a row</li>
 *              <li style="list-style-type:none;padding-left:10px;">Editing a code in a row</li>
 *              </ul>
 *              </p>
 *
 * @Functionality The data model manages the data within the table; the table view does not store the data. A DefaultTableModel stores data as a Vector of Vectors. A Vector maintains
 *                an array list of data shown as rows. Each row is represented by another Vector maintaining an array list of data values shown as columns. <br>
 */
public class CodeTableModel extends DefaultTableModel {
	private final boolean perserveFirstRow;

	/**
	 * Constructs a model with a fixed count of 25 rows and the given column count.
	 * @param rowCount
	 *            Not used; the model always has 25 rows.
	 * @param columnCount
	 *            Column count for the code table.
	 * @param perserveFirstRowFlag
	 *            Flag to indicate to the model to not move the first row when rows are removed or inserted.
	 */
	public CodeTableModel(int rowCount, int columnCount, boolean perserveFirstRowFlag) {
		// The rowCount argument is ignored, and the model always holds 25 rows. Insert and remove
		// shift rows within this fixed size instead of growing or shrinking the vector.
		super(25, columnCount);
		dataVector.setSize(25);
		perserveFirstRow = perserveFirstRowFlag;
	}

	/**
	 * Method that will return a {@code DiagnosisCode} from the table model at the given row.
	 * @param row
	 *            Row from which {@code DiagnosisCode} must be returned.
	 * @return DiagnosisCode at the specified {@code row}
	 */
	public DiagnosisCode getDiagnosisCodeAt(int row) {
		DiagnosisCode code = new DiagnosisCode();
		if (row != -1) {
			code.setCodeValue((String) getValueAt(row, 0));
			// A blank or null second column maps to a blank present-on-admission value;
			// otherwise only the first character of the cell is used.
			if (Strings.isNullOrEmpty((String) getValueAt(row, 1))) {
				code.setPresentOnAdmission(" ");
			} else {
				code.setPresentOnAdmission(getValueAt(row, 1).toString().substring(0, 1));
			}
			code.setCodeDescription((String) getValueAt(row, 2));
			code.setEditDescription((String) getValueAt(row, 3));

			// The row at index 0 is always marked as the principal one, so which code is principal
			// depends only on row order.
			if (row == 0)
				code.setPrincipalDiagnosis(true);
			else
				code.setPrincipalDiagnosis(false);
		}

		return code;
	}

	/**
	 * Method that will return a {@code ProcedureCode} from the table model at the given row.
	 * @param row
	 *            Row from which {@code ProcedureCode} must be returned.
	 * @return ProcedureCode at the specified {@code row}
	 */
	public ProcedureCode getProcedureCodeAt(int row) {
		ProcedureCode code = new ProcedureCode();
		if (row != -1) {
			code.setCodeValue((String) getValueAt(row, 0));
			code.setCodeDescription((String) getValueAt(row, 1));
			code.setEditDescription((String) getValueAt(row, 2));

			if (row == 0)
				code.setPrincipalProcedure(true);
			else
				code.setPrincipalProcedure(false);
		}

		return code;
	}

	/**
	 * Method returns the count of the code items present in the CodeTable. It should be noted that the row count doesn't necessary represent the count of the Code Table entries. Row
	 * count is actually the total number of rows drawn on the screen whereas the code count represents the number of rows with a code in the table.
	 * An empty first row followed by a filled second row is counted as well.
	 */
	public int getItemCount() {
		int rowCount = 0;

		for (int i = 0; i < dataVector.size(); i++) {
			synchronized (dataVector) {
				Vector rowVector = dataVector.elementAt(i);

				// Null rows are skipped, and only rows with a non-empty code are counted.
				if (rowVector != null && !Strings.isNullOrEmpty((String) rowVector.get(0))) {
					rowCount++;
				}
			}

		}

		// An empty first row followed by a filled second row adds one more to the count. For
		// example, row 0 empty and rows 1 and 2 filled gives 3.
		if (getValueAt(0, 0) == null && getValueAt(1, 0) != null) {
			rowCount++;
		}

		return rowCount;
	}

	/**
	 * Shifts the following rows up by one and clears the last moved row. If the first row is preserved, removing it
	 * only clears it.
	 */
	@Override
	public void removeRow(int row) {
		synchronized (dataVector) {
			Vector rowVector = dataVector.elementAt(row);

			MsgMceLogger.logErrorDebug("CodeTableModel.removeRow() row = " + row + ", perserveFirstRow = " + perserveFirstRow);
			// With perserveFirstRow set, removing row 0 skips the shift and only clears that row.
			if (row > 0 || !perserveFirstRow) {
				MsgMceLogger.logErrorDebug("CodeTableModel.removeRow() - removing row");
				for (int idx = row + 1; idx < dataVector.size(); idx++) {
					MsgMceLogger.logErrorDebug("CodeTableModel.removeRow() - moving row " + idx + " to " + (idx - 1));
					Vector nextRowVector = dataVector.elementAt(idx);
					// Each following row is copied into the row above it, value by value. The loop
					// stops after copying the first row with a null code, which marks the end of
					// the data.
					for (int colIdx = 0; colIdx < rowVector.size(); colIdx++) {
						rowVector.set(colIdx, nextRowVector.get(colIdx));
					}

					rowVector = nextRowVector;

					if (rowVector.get(0) == null)
						break;
				}
			}

			// Clears the last row that was copied, which is now a duplicate of the row above it,
			// or clears the removed row itself when no shift happened.
			for (int idx = 0; idx < rowVector.size(); idx++) {
				rowVector.set(idx, null);
			}

		}
		// The event always reports rows up to index 25, so views repaint from the removed row to
		// the end of the table.
		fireTableRowsDeleted(row, 25);
	}

	@Override
	public void moveRow(int startIndex, int endIndex, int toIndex) {
		super.moveRow(startIndex, endIndex, toIndex);
	}

	/**
	 * Moves the rows with data down to make space, then writes {@code rowData} into the given row.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public void insertRow(int row, Vector rowData) {

		MsgMceLogger.logErrorDebug("CodeTableModel.insertRow() row = " + row);
		// A row index at or beyond the fixed size is ignored, but the insert event is still fired.
		if (row < dataVector.size()) {
			synchronized (dataVector) {
				MsgMceLogger.logErrorDebug("\bCodeTableModel.insertRow() moving rows");
				if (row > 0 || !perserveFirstRow) {
					int lastRow = 0;
					// lastRow stops at the first row with a null code, which is the first free
					// slot. Rows are then shifted down into it, starting from the bottom.
					for (lastRow = 0; lastRow < dataVector.size(); lastRow++) {
						Vector rowVector = dataVector.elementAt(lastRow);

						if (rowVector.get(0) == null)
							break;
					}

					if (lastRow > 0) {
						// The loop stops at row + 1, so the rows from row to lastRow - 1 end up at
						// row + 1 to lastRow. For example, inserting at row 1 with codes in rows 0
						// to 2 moves rows 1 and 2 down to rows 2 and 3. When every row holds a
						// code, the last row's code is dropped.
						for (int idx = Math.min(lastRow, dataVector.size() - 1); idx > row; idx--) {
							Vector nextRowVector = dataVector.elementAt(idx);
							Vector rowVector = dataVector.elementAt(idx - 1);
							for (int colIdx = 0; colIdx < rowVector.size(); colIdx++) {
								nextRowVector.set(colIdx, rowVector.get(colIdx));
							}
						}
					}
				}
				// rowData needs at least as many elements as there are columns; a shorter vector
				// throws an index error.
				Vector rowVector = dataVector.elementAt(row);
				for (int idx = 0; idx < rowVector.size(); idx++)
					rowVector.set(idx, rowData.get(idx));
			}

		}
		fireTableRowsInserted(row, 25);
	}

	/**
	 * Method returns the vector structure of the array.
	 *
	 * @return returns the vector
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Vector getDataVector() {
		return super.getDataVector();
	}



	/**
	 * Clears all cells of the table without removing the rows.
	 */
	public void clear() {
		int idx = 0;
		// Cells are set to null rather than rows removed, so the model keeps its 25 rows.
		for (idx = 0; idx < dataVector.size(); idx++) {
			Vector rowVector = dataVector.get(idx);
			for (int colIdx = 0; colIdx < rowVector.size(); colIdx++) {
				rowVector.set(colIdx, null);
			}
		}
		this.fireTableDataChanged();
	}
}
