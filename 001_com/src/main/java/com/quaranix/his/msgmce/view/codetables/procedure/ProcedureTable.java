/*
 * Configures a procedure code table on top of CodeTable. The constructor binds Tab, Enter,
 * Shift-Tab, Delete and Ctrl-X to shared TableActionUtility actions, using the procedure forward
 * and reverse navigation actions, and then sets widths for the code, description and edit summary
 * columns. Only the code column is editable.
 */
package com.quaranix.his.msgmce.view.codetables.procedure;

import com.quaranix.his.msgmce.view.codetables.CodeTable;
import com.quaranix.his.msgmce.view.codetables.utility.TableActionUtility;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;

import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

/**
 * Procedure table is based on CodeTable and inputs into
 * table are configured in this class.
 *
 */
public class ProcedureTable extends CodeTable {

	//Descriptions are longer than dx
	protected static final int DESC_COLUMN_PREF_WIDTH = 275;
	/**
	 * The edit summary column uses the same preferred width as the description column.
	 */
	protected static final int EDITS_COLUMN_PREF_WIDTH = 275;

	/**
	 * The key bindings and widths are applied after super returns, so the column model built from
	 * dm already exists; the widths assume at least three columns.
	 */
	public ProcedureTable(TableModel dm, CodeTableTextField codeField) {
		super(dm, codeField);

		setupInputMap();
		setSgColumnWidths();
	}

	private void setupInputMap() {
		InputMap im = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap am = this.getActionMap();

		KeyStroke tabKey = KeyStroke.getKeyStroke("pressed TAB");
		KeyStroke tabShiftKey = KeyStroke.getKeyStroke("shift pressed TAB");
		KeyStroke enterKey = KeyStroke.getKeyStroke("pressed ENTER");
        KeyStroke deleteKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0);
        KeyStroke cutKey = KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK);

        im.put(tabKey, "Action.tab");
		am.put("Action.tab",TableActionUtility.getInstance().getSgTableKeyForwardNavigation());
		// Enter reuses the Tab action key, so both keys move forward a row in the same way.
		im.put(enterKey, im.get(tabKey));

        im.put(tabShiftKey, "Action.tabShiftModified");
		am.put("Action.tabShiftModified",TableActionUtility.getInstance().getSgTableKeyReverseNavigation());

        im.put(deleteKey, "Action.delete");
        am.put("Action.delete",TableActionUtility.getInstance().getTableKeyDelete());

        im.put(cutKey, "Action.cut");
        am.put("Action.cut",TableActionUtility.getInstance().getTableKeyCut());
    }

	private void setSgColumnWidths() {
		// Each column shares the 750 and 15 bounds, and only the last argument sets that column's
		// size.
		setColumnWidths(0, 750, 15, 15); //SG code
		setColumnWidths(1, 750, 15, DESC_COLUMN_PREF_WIDTH); //Description
		setColumnWidths(2, 750, 15, EDITS_COLUMN_PREF_WIDTH); //Edit summary
	}

	@Override
	public boolean isCellEditable(int row, int col) {

		// Even when the superclass allows editing, only column 0 (the code) can be edited; the
		// description and edit summary columns stay read-only.
		if (super.isCellEditable(row, col)) {
			return col == 0;
		}

		return false;
	}

}
