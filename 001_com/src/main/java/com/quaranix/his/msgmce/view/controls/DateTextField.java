package com.quaranix.his.msgmce.view.controls;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Date field that accepts MM/DD/YY as well as MM/DD/YYYY. When focus leaves the field, a
 * two-digit year is widened to four digits so the text reads MM/DD/YYYY. The century is chosen
 * from a pivot year of the current year less {@code pivotModifier}: two-digit years fall in the
 * hundred years from 50 before to 49 after the pivot. Text that is not a date is left for the
 * validations to report.
 */
public class DateTextField extends LengthLimitedTextField {

	private static final long serialVersionUID = -2716052853119614480L;

	private final int pivotModifier;

	public DateTextField(int maxLength, int pivotModifier, String controlName) {
		super(maxLength);
		this.pivotModifier = pivotModifier;
		setName(controlName);
		// Added here, before any listener of the presenter, so those see the widened date.
		addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				String widened = widenYear(getText());
				// setText is called only on a change, so focus leaving an unchanged field fires no
				// document events.
				if (!widened.equals(getText())) {
					setText(widened);
				}
			}
		});
	}

	/**
	 * Returns the text with a two-digit year widened to four digits, or the text unchanged when
	 * it is not a M/D/YY date.
	 */
	private String widenYear(String text) {
		String trimmed = text.trim();
		// Accepts only a one- or two-digit month and day with exactly a two-digit year. Four-digit
		// years and other text are left as typed.
		if (!trimmed.matches("\\d{1,2}/\\d{1,2}/\\d{2}")) {
			return text;
		}
		DateTimeFormatter shortYear = DateTimeFormat.forPattern("MM/dd/yy")
				.withPivotYear(new DateTime().getYear() - pivotModifier);
		try {
			// The output always has two-digit month and day, so 3/5/07 becomes 03/05/ followed by
			// a four-digit year.
			return DateTimeFormat.forPattern("MM/dd/yyyy").print(shortYear.parseDateTime(trimmed));
		} catch (IllegalArgumentException e) {
			// A well-formed but impossible date, such as 13/40/99, stays as typed.
			return text;
		}
	}
}
