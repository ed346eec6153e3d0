package com.alterel.kinfoc;

/**
 * Reports single named events (a click, an activation) that carry no fields of their own; each is
 * handed to InfocReporter3 under the event name.
 */
public class InfocReporter {

	private static InfocReporter instance = null;

	public static synchronized InfocReporter getInstance() {
		if (instance == null) {
			instance = new InfocReporter();
		}
		return instance;
	}

	public void report(String event) {
		InfocReporter3.getInstance().reportData(event, "");
	}

	public void reportEvent(String event) {
		report(event);
	}
}
