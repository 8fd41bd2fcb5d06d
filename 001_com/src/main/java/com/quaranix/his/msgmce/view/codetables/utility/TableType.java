package com.quaranix.his.msgmce.view.codetables.utility;

/**
 * An enum for defining the type of code table, currently
 * code table being either a Diagnosis or Procedure table.
 *
 */
public enum TableType {

	/**
	 * Chooses the label and accessible text SelectionListener builds.
	 */
	DIAGNOSIS, PROCEDURE;
}
