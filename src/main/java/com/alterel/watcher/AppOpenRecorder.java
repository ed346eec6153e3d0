package com.alterel.watcher;

import com.drarivik.cleaner.receiver.ScreenState;

import java.util.ArrayList;
import java.util.List;

/**
 * Records which app is in the foreground and for how long: a launch ends the open record and
 * starts a new one, and the screen going off ends it. The last day of records is kept; readers
 * hold the records list's lock.
 */
public class AppOpenRecorder {

	private static final long KEEP_MS = 24L * 60 * 60 * 1000;

	private static AppOpenRecorder instance = null;

	public final List<AppOpenRecord> records = new ArrayList<AppOpenRecord>();
	private AppOpenRecord current = null;

	public static synchronized AppOpenRecorder getInstance() {
		if (instance == null) {
			instance = new AppOpenRecorder();
		}
		return instance;
	}

	public void recordOpen(long timestamp, String packageName) {
		if (packageName == null) {
			return;
		}
		synchronized (records) {
			if (current != null && current.packageName.equals(packageName)) {
				return;
			}
			close(timestamp);
			current = new AppOpenRecord(packageName, timestamp);
			records.add(current);
			while (!records.isEmpty() && timestamp - records.get(0).startTime > KEEP_MS) {
				records.remove(0);
			}
		}
	}

	/** state is a ScreenState state; only the screen going off ends the open record. */
	public void onPowerEvent(int state) {
		if (state == ScreenState.STATE_SCREEN_OFF) {
			synchronized (records) {
				close(System.currentTimeMillis());
			}
		}
	}

	private void close(long time) {
		if (current != null) {
			current.durationMs = Math.max(0, time - current.startTime);
			current = null;
		}
	}
}
