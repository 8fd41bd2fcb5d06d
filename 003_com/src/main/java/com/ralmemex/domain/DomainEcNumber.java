package com.ralmemex.domain;

import java.nio.charset.StandardCharsets;

/**
 * Reader of the numbers and strings of a frame file's root block. A number takes one or more
 * bytes of seven bits each, high bits first; a set top bit (0x80) means another byte follows, so
 * 0 to 127 take one byte. A string is its byte count as such a number, then its bytes
 * (ISO-8859-1).
 */
public class DomainEcNumber {
	private final byte[] buffer;
	private int offset;

	public DomainEcNumber(byte[] buffer) {
		this.buffer = buffer;
	}

	/** Position of the next number in the buffer. */
	public int getOffset() {
		return offset;
	}

	public int getEcNumber() {
		int n = 0;
		int b;
		do {
			// Running off the buffer in the middle of a number is an error, not a zero.
			if (offset >= buffer.length) {
				throw new DomainException(1282, new Object[] {"root block", Integer.valueOf(buffer.length)});
			}
			b = buffer[offset++] & 0xFF;
			// Seven bits per byte, high bits first. For example, bytes 0x81 0x00 give 128.
			n = (n << 7) | (b & 0x7F);
		} while ((b & 0x80) != 0);
		return n;
	}

	public void skipEcNumber() {
		getEcNumber();
	}

	/** A string of the given byte count. */
	public DomainString getEcString(int count) {
		// Checked before reading, so a bad count fails without moving offset.
		if (count < 0 || offset + count > buffer.length) {
			throw new DomainException(1282, new Object[] {"root block", Integer.valueOf(count)});
		}
		String s = new String(buffer, offset, count, StandardCharsets.ISO_8859_1);
		offset += count;
		return new DomainString(s);
	}

	/** A string led by its byte count. */
	public DomainString getEcString() {
		// The count is read first, so offset then points at the string bytes.
		return getEcString(getEcNumber());
	}
}
