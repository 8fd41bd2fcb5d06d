package com.ralmemex.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The run-time environment a rule program is started in.
 */
public class DomainEnvironment {

	/**
	 * The arguments are not read.
	 */
	public DomainEnvironment(String[] args) {
	}

	/**
	 * Fills the targets, in order, from the fields of the string, which is written as the
	 * variables print: "{a,b,{c,d},\"text\"}". The outer braces are optional; a brace group fills a
	 * DomainArray or a record; double quotes around a string are dropped. A null string resets the
	 * targets; targets beyond the fields given keep their values. A reference takes no value from
	 * text: "null" clears it, anything else leaves it as it is.
	 */
	public void setValueFromString(String str, Object[] targets) {
		if (str == null) {
			for (Object t : targets) {
				((DomainVariable) t).reset();
			}
			return;
		}
		// Trimming comes first so that outer braces behind blanks are still found: " {1,{2,3}} "
		// gives the fields "1" and "{2,3}".
		List<String> fields = split(unbrace(str.trim()));
		// Extra fields are dropped, and targets beyond the last field are left untouched.
		for (int i = 0; i < targets.length && i < fields.size(); i++) {
			setField((DomainVariable) targets[i], fields.get(i));
		}
	}

	public void setValueFromString(DomainString str, Object[] targets) {
		setValueFromString(str == null ? null : str.getValue(), targets);
	}

	private void setField(DomainVariable t, String field) {
		String f = field.trim();
		if (t instanceof DomainDate) {
			((DomainDate) t).setValue(f);
		} else if (t instanceof DomainInteger) {
			((DomainInteger) t).setValue(Integer.parseInt(f));
		} else if (t instanceof DomainFloat) {
			((DomainFloat) t).setValue(Double.parseDouble(f));
		} else if (t instanceof DomainString) {
			boolean quoted = f.length() >= 2 && f.startsWith("\"") && f.endsWith("\"");
			((DomainString) t).setValue(quoted ? f.substring(1, f.length() - 1) : field);
		} else if (t instanceof DomainBit) {
			((DomainBit) t).setValue(f);
		} else if (t instanceof DomainArray) {
			// A brace group fills the array's elements through the same parser, so arrays can nest
			// to any depth.
			setValueFromString(f, ((DomainArray) t).getElements());
		} else if (t instanceof DomainReference) {
			if (f.equals("null")) {
				t.reset();
			}
		} else {
			// Any other type parses the text itself.
			t.setValue(this, f);
		}
	}

	private static String unbrace(String s) {
		// "{a},{b}" starts and ends with a brace, but its first brace closes at index 2, so the
		// braces stay and the text splits into two fields.
		if (s.startsWith("{") && s.endsWith("}") && closing(s, 0) == s.length() - 1) {
			return s.substring(1, s.length() - 1);
		}
		return s;
	}

	/** Index of the brace closing the one at open. */
	private static int closing(String s, int open) {
		// Braces inside double quotes are not counted; -1 means the brace is never closed.
		int depth = 0;
		boolean quoted = false;
		for (int i = open; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				quoted = !quoted;
			} else if (!quoted && c == '{') {
				depth++;
			} else if (!quoted && c == '}' && --depth == 0) {
				return i;
			}
		}
		return -1;
	}

	/** Splits at the commas outside braces and quotes. */
	private static List<String> split(String s) {
		List<String> out = new ArrayList<>();
		// An empty body such as "{}" yields no fields, so no target changes.
		if (s.isEmpty()) {
			return out;
		}
		int depth = 0;
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				quoted = !quoted;
			} else if (!quoted && c == '{') {
				depth++;
			} else if (!quoted && c == '}') {
				depth--;
			} else if (!quoted && depth == 0 && c == ',') {
				out.add(s.substring(start, i));
				start = i + 1;
			}
		}
		// The text after the last comma is always a field: "a," gives "a" and "".
		out.add(s.substring(start));
		return out;
	}
}
