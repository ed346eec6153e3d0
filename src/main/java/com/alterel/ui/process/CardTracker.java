package com.alterel.ui.process;

import android.os.SystemClock;

import com.alterel.kinfoc.InfocReporter3;

/**
 * Adds up how long a screen's card was in sight (from start to stop) and reports it.
 */
class CardTracker {
	private long shownSince = 0;
	private long shownTime = 0;

	void start() {
		if (shownSince == 0) {
			shownSince = SystemClock.elapsedRealtime();
		}
	}

	void stop() {
		if (shownSince != 0) {
			shownTime += SystemClock.elapsedRealtime() - shownSince;
			shownSince = 0;
		}
	}

	void report() {
		long time = shownTime + (shownSince == 0 ? 0 : SystemClock.elapsedRealtime() - shownSince);
		InfocReporter3.getInstance().report("cmlite_cpu_card", "showtime=" + time);
	}
}
