package com.quaranix.his.msgmce.view.controls;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field that accepts at most the given number of characters; typed or pasted text beyond
 * the limit is cut off.
 */
public class LengthLimitedTextField extends JTextField {

	private static final long serialVersionUID = 3208650207166826413L;

	private final int maxLength;

	public LengthLimitedTextField(int maxLength) {
		// maxLength also sets the field's visible width in columns.
		super(maxLength);
		this.maxLength = maxLength;
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {

			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				// Insertions go through replace, so the filter and the limit live in one place.
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				// A null replacement becomes empty, so a pure deletion still reaches fb.replace.
				String filtered = filter(text == null ? "" : text);
				// Only as much of the new text is kept as fits beside the text that stays.
				int room = LengthLimitedTextField.this.maxLength - (fb.getDocument().getLength() - length);
				if (filtered.length() > room) {
					// Example: with maxLength 7 and 5 characters, replacing 2 selected ones leaves
					// room for 7 - 3 = 4. Math.max stops a negative room from reaching substring.
					filtered = filtered.substring(0, Math.max(room, 0));
				}
				fb.replace(offset, length, filtered, attrs);
			}
		});
	}

	/**
	 * Changes text before it enters the field; subclasses narrow what may be typed.
	 */
	protected String filter(String text) {
		return text;
	}
}
