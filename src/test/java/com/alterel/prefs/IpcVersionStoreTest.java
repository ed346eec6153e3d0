package com.alterel.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IPC version check stores the build version on every start; a changed version raises the
 * upgrade flag that the boost screen reads once.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcVersionStoreTest {

	@Test
	public void changedVersionRaisesUpgradeFlag() {
		IpcVersionStore store = IpcVersionStore.getInstance(RuntimeEnvironment.getApplication());
		store.setStoredVersion(0);
		store.setVersionUpgraded(false);
		store.setStoredVersion(100);
		assertFalse(store.isVersionUpgraded());
		store.setStoredVersion(100);
		assertFalse(store.isVersionUpgraded());
		store.setStoredVersion(101);
		assertTrue(store.isVersionUpgraded());
		assertEquals(101, store.getStoredVersion());
	}
}
