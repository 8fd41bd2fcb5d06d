/*
 * Parses up to three MM/dd/yyyy strings into Joda DateTime values at construction. A blank or
 * unparseable string leaves the matching date null instead of failing, so callers must null-check
 * each getter's result.
 */
package com.quaranix.his.msgmce.model;

import com.google.common.base.Strings;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ParsedDates {
	private DateTime admitDate;
	private DateTime birthDate;
	private DateTime dischargeDate;

	public ParsedDates(String admitDate, String dischargeDate) {
		// Passes an empty birth date, so birthDate stays null.
		createDateTimeObjects(admitDate, "", dischargeDate);
	}

	public ParsedDates(String admitDate, String birthDate, String dischargeDate) {
		createDateTimeObjects(admitDate, birthDate, dischargeDate);
	}

	/**
	 * Each argument must be non-null, since it is trimmed before the emptiness check. Returns this
	 * so the call can be chained.
	 */
	public ParsedDates createDateTimeObjects(String admitDate, String birthDate, String dischargeDate) {
		String datePattern = "MM/dd/yyyy";
		try {
			if (!Strings.isNullOrEmpty(admitDate.trim())) {
				// A parse failure is swallowed by the catch below, leaving the field's earlier
				// value in place.
				this.admitDate = DateTimeFormat.forPattern(datePattern).parseDateTime(admitDate);
			}
		} catch (IllegalArgumentException e) {
		}

		try {
			if (!Strings.isNullOrEmpty(birthDate.trim())) {
				this.birthDate = DateTimeFormat.forPattern(datePattern).parseDateTime(birthDate);
			}
		} catch (IllegalArgumentException e) {
		}

		try {
			if (!Strings.isNullOrEmpty(dischargeDate.trim())) {
				this.dischargeDate = DateTimeFormat.forPattern(datePattern).parseDateTime(dischargeDate);
			}
		} catch (IllegalArgumentException e) {
		}

		return this;
	}

	public DateTime getAdmitDate() {
		return admitDate;
	}

	public DateTime getBirthDate() {
		return birthDate;
	}

	public DateTime getDischargeDate() {
		return dischargeDate;
	}
}
