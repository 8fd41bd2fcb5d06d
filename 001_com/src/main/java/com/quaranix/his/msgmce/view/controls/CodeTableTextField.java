package com.quaranix.his.msgmce.view.controls;

import com.quaranix.his.msgmce.view.codetables.listeners.TableCellListener;

/**
 * Code field used as the editor of a code table's code column. It holds the table cell listener
 * that processes the codes typed into it.
 */
public class CodeTableTextField extends CodeTextField {

	private static final long serialVersionUID = 4871206364925158837L;

	/**
	 * Stays null until setTcl is called; this class only stores it.
	 */
	private TableCellListener tcl;

	public CodeTableTextField(int maxLength) {
		super(maxLength);
	}

	public TableCellListener getTcl() {
		return tcl;
	}

	public void setTcl(TableCellListener tcl) {
		this.tcl = tcl;
	}
}
