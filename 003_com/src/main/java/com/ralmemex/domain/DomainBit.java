package com.ralmemex.domain;

/**
 * A field of n bits, stored in ceil(n/8) bytes, most significant bit first. It prints and parses
 * as n characters '0' and '1'.
 */
public class DomainBit extends DomainVariable {
	private final int nbits;
	private final byte[] bytes;

	public DomainBit(int nbits) {
		this.nbits = nbits;
		// Rounds up: 8 bits take 1 byte and 9 bits take 2.
		this.bytes = new byte[(nbits + 7) / 8];
	}

	private boolean getBit(int i) {
		// Bit 0 is the top bit of byte 0. For example, bit 9 is mask 0x40 in byte 1.
		return (bytes[i / 8] & (0x80 >> (i % 8))) != 0;
	}

	private DomainBit setBit(int i, boolean on) {
		if (on) {
			bytes[i / 8] |= 0x80 >> (i % 8);
		} else {
			bytes[i / 8] &= ~(0x80 >> (i % 8));
		}
		return this;
	}

	/** Takes the field's bytes from a table row at off. */
	public DomainBit setValue(byte[] row, int off) {
		// Copies whole bytes, so padding bits past nbits in the last byte come from the row as
		// well.
		System.arraycopy(row, off, bytes, 0, bytes.length);
		return this;
	}

	public DomainBit setValue(DomainByteArrayFileMap map, int off) {
		map.get(off, bytes, 0, bytes.length);
		return this;
	}

	public DomainBit setValue(DomainBit other) {
		// Copies the shorter length; any extra bytes of this field keep their old value.
		System.arraycopy(other.bytes, 0, bytes, 0, Math.min(bytes.length, other.bytes.length));
		return this;
	}

	/** Takes the bits from a string of '0' and '1'; missing bits are cleared. */
	public DomainBit setValue(String bitString) {
		// Cleared first, so a short string leaves the trailing bits at 0. Any character other than
		// '1' counts as 0.
		reset();
		for (int i = 0; i < nbits && i < bitString.length(); i++) {
			setBit(i, bitString.charAt(i) == '1');
		}
		return this;
	}

	@Override
	public DomainVariable setValue(DomainVariable other) {
		return setValue((DomainBit) other);
	}

	@Override
	public void reset() {
		java.util.Arrays.fill(bytes, (byte) 0);
	}

	@Override
	public DomainVariable copy() {
		return new DomainBit(nbits).setValue(this);
	}

	@Override
	public boolean isTrue() {
		// True if any stored bit is set, including padding bits past nbits.
		for (byte b : bytes) {
			if (b != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(nbits);
		for (int i = 0; i < nbits; i++) {
			b.append(getBit(i) ? '1' : '0');
		}
		return b.toString();
	}
}
