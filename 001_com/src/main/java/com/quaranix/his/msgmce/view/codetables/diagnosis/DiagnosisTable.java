/*
 * Configures a diagnosis code table on top of CodeTable by adding a present-on-admission (POA)
 * column, key bindings and column widths. The constructor calls setupProperties, which first binds
 * Tab, Enter, Shift-Tab, Delete and Ctrl-X to shared actions from TableActionUtility and then sets
 * the column widths. It then puts a combo box of POA indicators on column 1 as both its editor and
 * its tooltip source, and adds header tooltips. Cell editing is limited to the code and POA
 * columns.
 */
package com.quaranix.his.msgmce.view.codetables.diagnosis;

import com.quaranix.his.msgmce.view.codetables.CodeTable;
import com.quaranix.his.msgmce.view.codetables.ColumnHeaderToolTips;
import com.quaranix.his.msgmce.view.codetables.utility.TableActionUtility;
import com.quaranix.his.msgmce.view.controls.CodeTableComboBox;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;
import com.quaranix.his.msgmce.view.renderers.VisibleComboBoxRenderer;

import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Diagnosis table is based on CodeTable and inputs into
 * table are configured in this class.
 *
 */
public class DiagnosisTable extends CodeTable {

	private static final int POA_COLUMN_PREF_WIDTH = 15;
	/**
	 * The leading empty string lets the POA indicator be left blank.
	 */
	private static final String [] poaIndicators = {"","Y","N","W","U","1"};
	private static final String POA_TOOL_TIP =
			"<html>Present on Admission Indicators: " +
					"<br>Y = Yes, present at the time of inpatient admission. " +
					"<br>N = No, not present at the time of inpatient admission. " +
					"<br>W = Clinically unable to determine if present at the time of admission. " +
					"<br>U = Insufficient documentation to determine if present at the time of admission. " +
					"<br>1 = Exempt from POA reporting " +
					"</html>";

	/**
	 * super must finish first, because setupProperties reads the column model, and getColumn(1)
	 * needs the model to supply at least two columns.
	 */
	public DiagnosisTable(TableModel dm, CodeTableTextField codeField) {
		super(dm, codeField);
		setupProperties();
	}

	private void setupProperties() {
		setupInputMap();
		setDxColumnWidths();

        TableColumn poaColumn = this.getColumnModel().getColumn(1);
		CodeTableComboBox poaComboBox = new CodeTableComboBox(poaIndicators);
		poaComboBox.setToolTipText(POA_TOOL_TIP);
        // The combo box serves as the editor, and the renderer draws the cell like a combo box
        // even when it is not being edited.
        poaColumn.setCellEditor(poaComboBox);
        poaColumn.setCellRenderer(new VisibleComboBoxRenderer());

		// The accessible description tells screen reader users how to choose a value and leave the
		// cell, followed by the full indicator legend.
		poaComboBox.getAccessibleContext().setAccessibleDescription(
				"P,O,A, combo box, use UP DOWN arrow keys to select,then, hit TAB to enter another code, or use the " +
						"arrow keys to move to the next column." + POA_TOOL_TIP);

		// The listener is registered for mouse motion on the header, so the legend appears while
		// the pointer moves over the POA column header.
		ColumnHeaderToolTips tips = new ColumnHeaderToolTips();
		tips.setToolTip(poaColumn, POA_TOOL_TIP);
		JTableHeader header = this.getTableHeader();
		header.addMouseMotionListener(tips);
	}

	private void setupInputMap() {
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT keeps these bindings active while a cell editor
		// inside the table holds focus, not only when the table itself does.
		InputMap im = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap am = getActionMap();

		KeyStroke tabKey = KeyStroke.getKeyStroke("pressed TAB");
		KeyStroke tabShiftKey = KeyStroke.getKeyStroke("shift pressed TAB");
		KeyStroke enterKey = KeyStroke.getKeyStroke("pressed ENTER");
        KeyStroke deleteKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0);
        KeyStroke cutKey = KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK);

        im.put(tabKey, "Action.tab");
		am.put("Action.tab",TableActionUtility.getInstance().getDxTableKeyForwardNav());
		// Enter reuses the Tab action key, so both keys run the same forward navigation and
		// replace the table's own Enter handling.
		im.put(enterKey, im.get(tabKey));

        im.put(tabShiftKey, "Action.tabShiftModified");
		am.put("Action.tabShiftModified",TableActionUtility.getInstance().getDxTableKeyReverseNav());

        im.put(deleteKey, "Action.delete");
        am.put("Action.delete",TableActionUtility.getInstance().getTableKeyDelete());

        im.put(cutKey, "Action.cut");
        am.put("Action.cut",TableActionUtility.getInstance().getTableKeyCut());
    }

	private void setDxColumnWidths() {

		// Every column gets the same 750 and 15 bounds, and only the last argument varies per
		// column.
		setColumnWidths(0, 750, 15, 15); //Dx code
		setColumnWidths(1, 750, 15, POA_COLUMN_PREF_WIDTH); //POA
		setColumnWidths(2, 750, 15, 240); //Description
		setColumnWidths(3, 750, 15, 240); //CC, TC
	}

	@Override
	public boolean isCellEditable(int row, int col) {

		// The superclass check must pass first. Then only columns 0 (code) and 1 (POA) accept
		// edits, so for example column 2 returns false even when the superclass allows it.
		if (super.isCellEditable(row, col)) {
			return col <= 1;
		}

		return false;
	}

}
