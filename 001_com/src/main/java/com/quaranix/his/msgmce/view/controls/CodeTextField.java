package com.quaranix.his.msgmce.view.controls;

/**
 * Text field for a diagnosis or procedure code: letters and digits only, in upper case, up to
 * the given length.
 */
public class CodeTextField extends LengthLimitedTextField {

	private static final long serialVersionUID = -6210447384916627810L;

	public CodeTextField(int maxLength) {
		super(maxLength);
	}

	@Override
	protected String filter(String text) {
		// Runs before the length limit, so removed characters take no room: "a-1 b" becomes "A1B".
		return text.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
	}
}
