package com.ralmemex.domain;

/**
 * Raised when a reference is read or stepped where it points at nothing.
 */
public class DomainInvalidReferenceException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Checked, unlike DomainException, so every caller has to catch or declare it.
	 */
	public DomainInvalidReferenceException() {
		super("invalid reference");
	}
}
