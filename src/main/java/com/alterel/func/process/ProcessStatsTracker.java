package com.alterel.func.process;

import com.alterel.kinfoc.InfocReporter3;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the reports a process screen takes when it closes, and sends them when a process screen
 * shows again (flush), so closing the screen writes nothing.
 */
public class ProcessStatsTracker {
	private static ProcessStatsTracker instance = null;

	private final List<String[]> pending = new ArrayList<String[]>();

	public static synchronized ProcessStatsTracker getInstance() {
		if (instance == null) {
			instance = new ProcessStatsTracker();
		}
		return instance;
	}

	public synchronized void add(String table, String data) {
		pending.add(new String[] { table, data });
	}

	public void flush() {
		List<String[]> reports;
		synchronized (this) {
			reports = new ArrayList<String[]>(pending);
			pending.clear();
		}
		for (String[] report : reports) {
			InfocReporter3.getInstance().report(report[0], report[1]);
		}
	}
}
