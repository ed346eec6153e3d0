package com.alterel.kinfoc;

/**
 * Told when the next active report is due, in milliseconds from now; zero or less means none.
 */
public interface NextReportCallback {
	void onNextReport(long nextTime);
}
