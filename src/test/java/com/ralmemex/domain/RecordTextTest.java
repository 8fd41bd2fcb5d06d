package com.ralmemex.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class RecordTextTest {

	@Test
	void fillsRecordFromTextCopiesResetsAndReferences() throws Exception {
		DomainEnvironment env = new DomainEnvironment(new String[] {""});
		String bits42 = "101000000000000000000000000000000000000011";
		String text = "{110,null," + bits42 + ",\"a, {b}\",00000000000000001,-7}";
		_SB3bkB42bXB17bIs rec = new _SB3bkB42bXB17bIs(env);
		rec.setValue(env, text);
		assertEquals(text, rec.toString());

		_SB3bkB42bXB17bIs copy = (_SB3bkB42bXB17bIs) rec.copy();
		copy._5_I.setValue(1);
		assertEquals(text, rec.toString());

		_SB3bkB42bXB17bIs[] arr = new _SB3bkB42bXB17bIs[2];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = new _SB3bkB42bXB17bIs(env, arr, i);
		}
		rec._1_RSB3bkB42bXB17bIsr.setValue(arr, 0);
		assertSame(arr[1], rec._1_RSB3bkB42bXB17bIsr.plus(1).getValue0());
		assertSame(arr[1], rec._1_RSB3bkB42bXB17bIsr.getValue(1));
		assertThrows(DomainInvalidReferenceException.class, () -> rec._1_RSB3bkB42bXB17bIsr.getValue(2));

		rec.reset();
		assertEquals("{000,null," + bits42.replace('1', '0') + ",\"\",00000000000000000,0}", rec.toString());
		assertThrows(DomainInvalidReferenceException.class, () -> rec._1_RSB3bkB42bXB17bIsr.plus(1));

		_SF9f2Is fixed = new _SF9f2Is(env);
		fixed.setValue(env, new DomainString("ABCDEFGHIJK,1,2"));
		assertEquals("{ABCDEFGHI,1,2}", fixed.toString());
	}
}
