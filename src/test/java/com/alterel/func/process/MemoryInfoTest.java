package com.alterel.func.process;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.synipc.MemoryChangeParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The memory figures the boost and process screens show, and what a clean reports as freed.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryInfoTest {

	@Test
	public void usedShareAndFreedMemoryFollowTheSystemFigures() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = 4000L;
		info.availMem = 1000L;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setMemoryInfo(info);

		assertEquals(4000L, MemoryInfo.getTotalMemory());
		assertEquals(1000L, MemoryInfo.getAvailableMemory());
		assertEquals(75, MemoryInfo.getUsedPercent());

		MemoryInfo.notifyMemoryChange(new MemoryChangeParam(12, 1600L));
		assertEquals(600L, MemoryInfo.getCleanedMemory());
		MemoryInfo.dispatchChange(new MemoryChangeParam(12, 900L));
		assertEquals(0L, MemoryInfo.getCleanedMemory());
	}
}
