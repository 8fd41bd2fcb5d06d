package com.ralmemex.domain;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralmemex.domain.util.DomainUtil;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class FormatTest {

	@Test
	void currencyFormatsAndUtilPadsFormatsSplits() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			assertEquals("-1234.50", DomainCurrency.toString(-1234.5));
			assertEquals("($1,234.57)", new DomainCurrency(-1234.567).toString("%(n"));
			assertEquals("total -$5.00.", new DomainCurrency(-5).toString("total %n."));
			assertEquals("$1235", new DomainCurrency(1234.56).toString("%^.0n"));
		} finally {
			Locale.setDefault(before);
		}
		assertEquals("ab**", DomainUtil.strPad("ab", 4, '*'));
		assertEquals("12,345.67", DomainUtil.formatNumber(1234567, 2));
		assertEquals("0.005", DomainUtil.formatNumber(5, 3));
		assertEquals("-123,456.05", DomainUtil.formatNumber(-12345605, 2));
		assertArrayEquals(new String[] {"2", "boo, yah", "3", null},
				DomainUtil.decodeDelimited(" 2,\"boo, yah\" ,3", 4, ',', '"'));
	}
}
