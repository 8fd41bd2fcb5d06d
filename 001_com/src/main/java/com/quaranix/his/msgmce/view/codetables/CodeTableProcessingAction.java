package com.quaranix.his.msgmce.view.codetables;

import javax.swing.AbstractAction;

/**
 * @Description Defines additional parameters for actions for code tables (Diagnosis table, Procedure table).
 *
 * @Functionality This class holds the state flags shared by the processing actions of the code tables.
 */

public abstract class CodeTableProcessingAction extends AbstractAction {

	/**
	 * serial version uid for this class
	 */
	private static final long serialVersionUID = 6458393542398646953L;

	/** This variable tracks whether we're updating the row or the entire table. */
	protected boolean updateAll;

	/** This variable holds the string that was keyed in the table. */
	protected String keyedString;

	/** This variable tracks whether the keyed string presently in the text field is a partial code or not. */
	protected boolean partialCode;

	/**
	 * This field and actionFromCodeTable have package access, unlike the protected fields above.
	 */
	boolean markedForDeletion;

	/** true if the action was triggered directly from the code table */
	boolean actionFromCodeTable = false;

	/**
	 * The paste shortcut in CodeTable sets this flag to true before it runs the action. Nothing in
	 * this class resets it, so it stays true until someone calls the setter with false.
	 */
	public boolean isActionFromCodeTable() {
		return actionFromCodeTable;
	}

	public void setActionFromCodeTable(boolean actionFromCodeTable) {
		this.actionFromCodeTable = actionFromCodeTable;
	}

	/**
	 * @return boolean to show if whole table is for update
	 */
	public boolean isUpdateAll() {
		return updateAll;
	}

	/**
	 * @param updateAll
	 *            boolean to set if whole table is for update
	 */
	public void setUpdateAll(boolean updateAll) {
		// Set to true by the paste shortcut so the action processes the whole table instead of one
		// row. Nothing here resets it afterwards.
		this.updateAll = updateAll;
	}

	/**
	 * @return getter for keyed string field
	 */
	public String getKeyedString() {
		return keyedString;
	}

	/**
	 * @param keyedString
	 *            setter for keyed string field
	 */
	public void setKeyedString(String keyedString) {
		this.keyedString = keyedString;
	}

	/**
	 * @return whether the keyed string is a partial code
	 */
	public boolean isPartialCode() {
		return partialCode;
	}

	/**
	 * @param partialCode
	 *            boolean to set if the keyed string is a partial code.
	 */
	public void setPartialCode(boolean partialCode) {
		this.partialCode = partialCode;
	}

	/**
	 * @return whether marked for deletion or not
	 */
	public boolean isMarkedForDeletion() {
		return markedForDeletion;
	}

	/**
	 * @param markedForDeletion
	 *            set whether marked for deletion or not
	 */
	public void setMarkedForDeletion(boolean markedForDeletion) {
		this.markedForDeletion = markedForDeletion;
	}
}
