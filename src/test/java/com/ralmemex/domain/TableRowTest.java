package com.ralmemex.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralmemex.domain.db.DBControl;
import com.ralmemex.domain.db.DBFile;
import com.ralmemex.domain.table.TBLCursor;
import com.ralmemex.domain.table.TBLTable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TableRowTest {

	@Test
	void unloadsTheCursorRowFromEachKindOfBuffer(@TempDir Path dir) throws Exception {
		// The shipped frame's root block gives 40 data bytes at 2048; here they hold 12-byte rows
		// of a 7-byte code, a 3-byte amount (table flag 0x1000) and a 2-byte level.
		byte[] frame = Files.readAllBytes(DBFileTest.shippedFrame());
		byte[] rows = {'K', '1', '0', ' ', ' ', ' ', ' ', 0x01, 0x23, 0x45, 0, 3,
				' ', 'Z', '9', '9', ' ', ' ', ' ', 0x01, 0x11, 0x70, 0x01, 0x02};
		System.arraycopy(rows, 0, frame, DBFile.DB_ROOT_SIZE, rows.length);
		Path p = dir.resolve("rows.frame");
		Files.write(p, frame);

		for (int mode : new int[] {DBFile.DbINMEMORY_NO, DBFile.DbINMEMORY_MEMLOAD, DBFile.DbINMEMORY_MEMMAP}) {
			DBFile f = new DBFile();
			f.setName(p.toString());
			f.setInMemory(mode);
			f.setTblCachePages(1);
			assertEquals(0, f.open(new DBControl()));
			CodeAmountLevelRow row = new CodeAmountLevelRow(new DomainEnvironment(null));
			row.tblCursor = new TBLCursor(new TBLTable(f, DBFile.DB_ROOT_SIZE, 12, 2, TBLTable.TBL_MEDIUM));
			assertEquals(42, row.unload(), "mode " + mode);
			row.tblCursor.setRow(1);
			assertEquals(0, row.unload());
			assertEquals(Arrays.asList("Z99", 70000, 258),
					Arrays.asList(row.code.getValue(), row.amount.getValue(), row.level.getValue()), "mode " + mode);
			row.tblCursor.setRow(0);
			row.unload();
			assertEquals("{K10,74565,3}", "{" + row.code + "," + row.amount + "," + row.level + "}");
			f.close(true);
			DBFile.RemoveFileMap(p.toString());
		}
	}
}
