package com.ralmemex.domain.example;

import com.ralmemex.domain.DomainCurrency;
import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain._SF9f2Is;
import com.ralmemex.domain._TIX8xX8xt;
import com.ralmemex.domain.db.DBControl;
import com.ralmemex.domain.db.DBFile;
import com.ralmemex.domain.table.TBLCursor;
import com.ralmemex.domain.table.TBLTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Opens a small made-up frame file, unloads its two rows through the generated table class
 * _TIX8xX8xt (a 4-byte integer and two 8-byte strings) and prints them, fills a record from text,
 * and formats an amount with DomainCurrency. "--write FILE" writes the frame file.
 */
public class FrameExample {
	/**
	 * Relative to the working directory, so run from the directory that holds 003_com.
	 */
	static final String FRAME = "003_com/src/main/resources/com/ralmemex/domain/example/codes.frame";
	/**
	 * One 4-byte integer and two 8-byte strings: 4 + 8 + 8 = 20 bytes per row.
	 */
	static final int ROW_WIDTH = 20;

	public static void main(String[] args) throws IOException {
		if (args.length == 2 && args[0].equals("--write")) {
			// Each row gives the integer and the two strings in the order frame() lays them out.
			Files.write(Paths.get(args[1]), frame(new Object[][] {{101, "A01", "Alpha"}, {202, "B02", "Bravo"}}));
			return;
		}
		DBFile file = new DBFile();
		file.setName(args.length > 0 ? args[0] : FRAME);
		file.setInMemory(DBFile.DbINMEMORY_MEMLOAD);
		int rc = file.open(new DBControl());
		System.out.println("open " + file.getName() + ": " + rc);
		if (rc != 0) {
			return;
		}
		DomainEnvironment env = new DomainEnvironment(null);
		_TIX8xX8xt row = new _TIX8xX8xt(env);
		// Rows start at the file's data offset, which frame() writes as DB_ROOT_SIZE; 2 rows, no
		// flags, no index strings.
		row.tblCursor = new TBLCursor(new TBLTable(file, file.getOffset(), ROW_WIDTH, 2, 0));
		// setRow returns false past the last row, which ends the loop.
		for (int i = 0; row.tblCursor.setRow(i); i++) {
			row.unload();
			System.out.println("row " + i + ": " + row._0_I + " " + row._1_X8x + " " + row._2_X8x + "  " + row);
		}
		file.close(true);

		_SF9f2Is rec = new _SF9f2Is(env);
		rec.setValue(env, "{CODE-9,12,34}");
		System.out.println("record: " + rec);
		System.out.println("amount: " + DomainCurrency.toString(-1234.5) + " | " + new DomainCurrency(1234567.891).toString("%!n"));
	}

	/** A frame file of type STRING, version 1, with the rows as its data after the root block. */
	static byte[] frame(Object[][] rows) {
		ByteArrayOutputStream h = new ByteArrayOutputStream();
		// Two rows of 20 bytes give a memsize of 40.
		int memsize = rows.length * ROW_WIDTH;
		// magic (the first number skipped), compressed, a skipped number, version, index, memsize,
		// offset, heap, classLength, a skipped number, encoding flag (0: ISO-8859-1)
		for (int n : new int[] {DBFile.DbFRAME_STRING, 0, 0, DBFile.DbVERSION_STRING, 0, memsize, DBFile.DB_ROOT_SIZE, 0, 0, 0, 0}) {
			number(h, n);
		}
		string(h, "1");              // revision
		number(h, 20261212);         // timestamp
		string(h, "example codes");  // title
		for (int n : new int[] {0, 0, 0}) { // mapfp, cnt, attribs
			number(h, n);
		}
		string(h, "");               // prefix
		for (int n : new int[] {0, 0, 0}) { // textindex, linear, findxfp
			number(h, n);
		}
		string(h, "");
		number(h, 0);
		// Header bytes beyond DB_ROOT_SIZE would be overwritten by the rows, so the header has to
		// fit in the root block.
		byte[] out = new byte[DBFile.DB_ROOT_SIZE + memsize];
		System.arraycopy(h.toByteArray(), 0, out, 0, h.size());
		int p = DBFile.DB_ROOT_SIZE;
		for (Object[] r : rows) {
			int v = (Integer) r[0];
			// High byte first, as TBLTable reads it: 101 becomes 00 00 00 65.
			out[p] = (byte) (v >>> 24);
			out[p + 1] = (byte) (v >>> 16);
			out[p + 2] = (byte) (v >>> 8);
			out[p + 3] = (byte) v;
			pad(out, p + 4, (String) r[1]);
			pad(out, p + 12, (String) r[2]);
			p += ROW_WIDTH;
		}
		return out;
	}

	/** Seven bits a byte, high bits first, 0x80 on every byte but the last. */
	static void number(ByteArrayOutputStream h, int n) {
		// Skips the leading 7-bit groups that are zero, so 300 (2 * 128 + 44) is written as 0x82
		// 0x2C. A negative n takes all five bytes.
		int shift = 28;
		while (shift > 0 && (n >>> shift) == 0) {
			shift -= 7;
		}
		for (; shift > 0; shift -= 7) {
			h.write(0x80 | ((n >>> shift) & 0x7F));
		}
		h.write(n & 0x7F);
	}

	static void string(ByteArrayOutputStream h, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		number(h, b.length);
		h.write(b, 0, b.length);
	}

	/** An 8-byte string field, blank padded. */
	static void pad(byte[] out, int at, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		for (int i = 0; i < 8; i++) {
			// Longer strings are cut at 8 bytes.
			out[at + i] = i < b.length ? b[i] : (byte) ' ';
		}
	}
}
