package com.ralmemex.domain;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A file read as a byte array through a cache of fixed-size pages; the least recently used page
 * is dropped when more than cachePages are held (at least one is always kept).
 */
public class DomainByteArrayFileMap {
	private final int pageSize;
	private final RandomAccessFile file;
	private final Map<Integer, byte[]> pages;

	public DomainByteArrayFileMap(int pageSize, final int cachePages, File f) {
		this.pageSize = pageSize;
		try {
			this.file = new RandomAccessFile(f, "r");
		} catch (IOException e) {
			throw new DomainException(1294, new Object[] {String.valueOf(f), Integer.valueOf(0)});
		}
		// Access order (true) makes get refresh a page, so removeEldestEntry drops the least
		// recently used one.
		this.pages = new LinkedHashMap<Integer, byte[]>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<Integer, byte[]> eldest) {
				// Keeps at least one page even when cachePages is 0 or less.
				return size() > Math.max(1, cachePages);
			}
		};
	}

	/** The byte at pos, 0 to 255. */
	public synchronized int get(int pos) {
		// Page and offset within it: with pageSize 4096, pos 5000 is page 1, offset 904.
		return page(pos / pageSize)[pos % pageSize] & 0xFF;
	}

	/** Copies len bytes from pos into dst at off. */
	public synchronized void get(int pos, byte[] dst, int off, int len) {
		// Goes byte by byte through get, so a range may span several pages.
		for (int i = 0; i < len; i++) {
			dst[off + i] = (byte) get(pos + i);
		}
	}

	private byte[] page(int n) {
		byte[] p = pages.get(n);
		if (p == null) {
			p = new byte[pageSize];
			try {
				// The long product keeps large page numbers from overflowing the seek position.
				file.seek((long) n * pageSize);
				int got = 0;
				while (got < pageSize) {
					int r = file.read(p, got, pageSize - got);
					// At end of file the rest of the page stays zero.
					if (r < 0) {
						break;
					}
					got += r;
				}
			} catch (IOException e) {
				throw new DomainException(1294, new Object[] {"page", Integer.valueOf(n * pageSize)});
			}
			pages.put(n, p);
		}
		return p;
	}

	public synchronized void close() {
		pages.clear();
		try {
			file.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
