package com.ralmemex.domain;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * String variable of the rule runtime; an unset string reads as empty.
 */
public class DomainString extends DomainVariable {
	/**
	 * Never null: every setter turns null into "", so isTrue, append and decode need no null
	 * check.
	 */
	protected String value = "";

	public DomainString() {
	}

	public DomainString(String value) {
		this.value = value == null ? "" : value;
	}

	/** An empty string; the size is only a hint. */
	public DomainString(int size) {
	}

	public DomainString(char[] chars, int offset, int count) {
		this.value = new String(chars, offset, count);
	}

	public String getValue() {
		return value;
	}

	public DomainString setValue(String value) {
		this.value = value == null ? "" : value;
		return this;
	}

	public DomainString setValue(DomainString other) {
		this.value = other.value;
		return this;
	}

	/**
	 * Takes len raw bytes from off, one char per byte; decode then reads them in the file's
	 * charset.
	 */
	public DomainString setValue(byte[] bytes, int off, int len) {
		// ISO-8859-1 maps each byte 0-255 to the char with the same code, so decode can get the
		// exact bytes back; byte 0xE9 becomes char U+00E9.
		this.value = new String(bytes, off, len, StandardCharsets.ISO_8859_1);
		return this;
	}

	public DomainString setValue(DomainByteArrayFileMap map, int off, int len) {
		byte[] b = new byte[len];
		map.get(off, b, 0, len);
		return setValue(b, 0, len);
	}

	/** Reads the raw bytes held (one per char) as text in the given charset. */
	public DomainString decode(String charset) {
		try {
			// Turns the chars back into the original bytes before reading them in the charset; a
			// charset name the JVM does not know raises DomainException 1294.
			this.value = new String(value.getBytes(StandardCharsets.ISO_8859_1), charset);
		} catch (UnsupportedEncodingException e) {
			throw new DomainException(1294, new Object[] {charset});
		}
		return this;
	}

	/** Drops leading and trailing blanks and control bytes (padding). */
	public DomainString trim() {
		// String.trim drops every char up to U+0020, so NUL padding goes as well as blanks.
		this.value = value.trim();
		return this;
	}

	public DomainString append(char c) {
		this.value = value + c;
		return this;
	}

	public DomainString append(String s) {
		this.value = value + s;
		return this;
	}

	@Override
	public DomainVariable setValue(DomainVariable other) {
		return setValue((DomainString) other);
	}

	@Override
	public void reset() {
		value = "";
	}

	@Override
	public DomainVariable copy() {
		return new DomainString(value);
	}

	@Override
	public boolean isTrue() {
		// Only the empty string is false; any text, even "0", is true.
		return !value.isEmpty();
	}

	@Override
	public String toString() {
		return value;
	}
}
