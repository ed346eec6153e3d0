package com.alterel.model;

import com.alterel.kinfoc.InfocReporter3;

/**
 * Notes whether the user changed a list on a screen, and reports it with the screen's source
 * when the screen closes.
 */
public class ReportTracker {
	private boolean modified = false;
	private String source = "";

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void report() {
		InfocReporter3.getInstance().report("cmlite_whitelist", "source=" + source + "&modified=" + (modified ? 1 : 0));
	}
}
