package com.ralmemex.domain.db;

/**
 * Options for opening frame files.
 */
public class DBControl {
	/** When set, logic (rule) frame files are passed over, not opened. */
	public boolean ignoreKb;
}
