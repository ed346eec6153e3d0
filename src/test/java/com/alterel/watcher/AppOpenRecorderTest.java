package com.alterel.watcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarivik.cleaner.receiver.ScreenState;

import org.junit.Test;

/**
 * The charge reports sum how long each app was in front: a launch ends the open record, the
 * screen going off ends it too, and the same app launched again keeps its record open.
 */
public class AppOpenRecorderTest {

	@Test
	public void recordsEndAtTheNextLaunchOrAtScreenOff() {
		AppOpenRecorder recorder = AppOpenRecorder.getInstance();
		synchronized (recorder.records) {
			recorder.records.clear();
		}
		recorder.onPowerEvent(ScreenState.STATE_SCREEN_OFF);
		long now = System.currentTimeMillis();
		recorder.recordOpen(now - 5000, "com.example.a");
		recorder.recordOpen(now - 4000, "com.example.a");
		recorder.recordOpen(now - 2000, "com.example.b");
		recorder.onPowerEvent(ScreenState.STATE_SCREEN_ON);
		recorder.onPowerEvent(ScreenState.STATE_SCREEN_OFF);

		assertEquals(2, recorder.records.size());
		assertEquals(3000, recorder.records.get(0).durationMs);
		long open = recorder.records.get(1).durationMs;
		assertTrue(open >= 2000 && open < 60000);
	}
}
