package com.alterel.process.abnormaldetection;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ignoring an abnormal app is kept per kind until it is taken back; an unknown action answers 3.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalIgnoreManagerTest {
	private static final byte ADD = 1, REMOVE = 2, QUERY = 3, FREQSTART = 1, CPU = 2;

	@Test
	public void ignoredAppIsKeptForItsKindUntilRemoved() {
		String pkg = "com.example.busy";
		assertEquals(2, AbnormalIgnoreManager.checkIgnore(QUERY, CPU, pkg));
		assertEquals(1, AbnormalIgnoreManager.checkIgnore(ADD, CPU, pkg));

		assertEquals(1, AbnormalIgnoreManager.checkIgnore(QUERY, CPU, pkg));
		assertEquals(2, AbnormalIgnoreManager.checkIgnore(QUERY, FREQSTART, pkg));
		assertEquals(1, AbnormalIgnoreManager.checkIgnore(REMOVE, CPU, pkg));
		assertEquals(2, AbnormalIgnoreManager.checkIgnore(QUERY, CPU, pkg));
		assertEquals(3, AbnormalIgnoreManager.checkIgnore((byte) 9, CPU, pkg));
	}
}
