package com.ralmemex.domain;

import java.time.LocalDate;

/**
 * Date variable, held as the number of days since 1970-01-01 and printed as yyyy-MM-dd.
 */
public class DomainDate extends DomainInteger {

	public DomainDate() {
	}

	public DomainDate setValue(DomainDate other) {
		value = other.value;
		return this;
	}

	/** Takes yyyy-MM-dd, or a plain day number. */
	public DomainDate setValue(String text) {
		String t = text.trim();
		// A dash after the first character means a date, so "1970-01-02" gives 1. Otherwise the
		// text is a plain number, and "-5" is read as -5.
		value = t.indexOf('-') > 0 ? (int) LocalDate.parse(t).toEpochDay() : Integer.parseInt(t);
		return this;
	}

	@Override
	public DomainVariable copy() {
		return new DomainDate().setValue(value);
	}

	@Override
	public String toString() {
		// Day 0 prints as 1970-01-01.
		return LocalDate.ofEpochDay(value).toString();
	}
}
