package com.ixvatra.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The process roles the application's startup branches on, by process name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRuntimeTest {

	@After
	public void backToMainProcess() {
		AppRuntime.setProcessName("com.alterel.boost");
	}

	@Test
	public void packageProcessIsMainServiceAndUi() {
		AppRuntime.setProcessName("com.alterel.boost");
		assertEquals("com.alterel.boost", AppRuntime.mainProcessName);
		assertTrue(AppRuntime.isMainProcess());
		assertTrue(AppRuntime.isServiceProcess());
		assertTrue(AppRuntime.isUiProcess());
		assertFalse(AppRuntime.isWorkerProcess());
		assertFalse(AppRuntime.isLightProcess());
		assertTrue(AppRuntime.isLocalPrefsSupported());
	}

	@Test
	public void suffixedProcessesTakeTheirRole() {
		AppRuntime.setProcessName("com.alterel.boost:worker");
		assertTrue(AppRuntime.isWorkerProcess());
		assertFalse(AppRuntime.isMainProcess());
		assertFalse(AppRuntime.isLightProcess());

		AppRuntime.setProcessName("com.alterel.boost:service");
		assertTrue(AppRuntime.isServiceProcess());
		assertFalse(AppRuntime.isUiProcess());

		AppRuntime.setProcessName("com.alterel.boost:camera");
		assertTrue(AppRuntime.isLightProcess());
		assertFalse(AppRuntime.isServiceProcess());
	}

	@Test
	public void nameOutsideThePackageFallsBackToThePlatformName() {
		// What /proc/self/cmdline holds when a plain JVM hosts the app.
		AppRuntime.setProcessName("/usr/lib/jvm/bin/java");
		assertTrue(AppRuntime.isMainProcess());
	}
}
