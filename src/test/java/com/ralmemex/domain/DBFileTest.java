package com.ralmemex.domain;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralmemex.domain.db.DBControl;
import com.ralmemex.domain.db.DBFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBFileTest {

	static Path shippedFrame() throws Exception {
		// Turning the resource URI into a Path works only when the resource is a plain file, not
		// one inside a jar.
		return Paths.get(DBFileTest.class.getResource("/com/ralmemex/domain/example/codes.frame").toURI());
	}

	static DBFile file(Path p, int inMemory) {
		DBFile f = new DBFile();
		f.setName(p.toString());
		f.setInMemory(inMemory);
		return f;
	}

	@Test
	void opensFrameReadsHeaderAndLoadsData(@TempDir Path dir) throws Exception {
		byte[] frame = Files.readAllBytes(shippedFrame());
		Path copy = dir.resolve("codes.frame");
		Files.write(copy, frame);
		DBFile f = file(copy, DBFile.DbINMEMORY_MEMLOAD);
		assertEquals(0, f.open(new DBControl()));
		assertEquals("ISO-8859-1", f.getEncoding());
		// The data starts right after the root block of DB_ROOT_SIZE bytes, and the unmapped
		// contents are exactly the bytes after it.
		assertEquals(DBFile.DB_ROOT_SIZE, f.getOffset());
		assertArrayEquals(Arrays.copyOfRange(frame, DBFile.DB_ROOT_SIZE, frame.length), f.getUnmappedFile());
		f.close(true);
		// Takes the same name that setName was given.
		DBFile.RemoveFileMap(copy.toString());

		Path shortFile = dir.resolve("short.frame");
		// This file is one byte short of a full root block.
		Files.write(shortFile, Arrays.copyOf(frame, DBFile.DB_ROOT_SIZE - 1));
		assertEquals(110, file(shortFile, DBFile.DbINMEMORY_NO).open(new DBControl()));
		assertEquals(120, file(dir.resolve("missing.frame"), DBFile.DbINMEMORY_NO).open(new DBControl()));

		byte[] logic = frame.clone();
		logic[0] = DBFile.DbFRAME_LOGIC; // a logic frame needs version 5, the file has 1
		Path logicFile = dir.resolve("logic.frame");
		Files.write(logicFile, logic);
		DomainException e = assertThrows(DomainException.class,
				() -> file(logicFile, DBFile.DbINMEMORY_NO).open(new DBControl()));
		assertEquals(1286, e.getCode());
		DBControl ignoreKb = new DBControl();
		// With ignoreKb, the version mismatch returns 0 instead of throwing, and the file stays
		// closed.
		ignoreKb.ignoreKb = true;
		DBFile skipped = file(logicFile, DBFile.DbINMEMORY_NO);
		assertEquals(0, skipped.open(ignoreKb));
		assertEquals(false, skipped.isOpen());
	}
}
