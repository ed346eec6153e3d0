package com.alterel.base;

import static org.junit.Assert.assertEquals;

import com.alterel.model.SizeInfo;

import org.junit.Test;

/**
 * The size format the junk and boost screens print: the largest unit that keeps the number at 1 or
 * more, bytes without decimals.
 */
public class SizeFormatterTest {

	@Test
	public void formatsInTheLargestWholeUnit() {
		assertEquals("512B", SizeFormatter.format(512, 2));
		assertEquals("1.5KB", SizeFormatter.format(1536, 1));
		assertEquals("1.50MB", SizeFormatter.format(1572864, 2));
		assertEquals("2.0GB", SizeFormatter.format(2L * 1024 * 1024 * 1024, 1));
		SizeInfo info = SizeFormatter.toSizeInfo(1023);
		assertEquals("1023", info.value);
		assertEquals("B", info.unit);
	}
}
