package com.alterel.func.process;

import com.alterel.ui.process.ProcessUsageInfo;

/**
 * One app the abnormal detection reported, with its usage figures.
 */
public class ProcessEntry {
	private final ProcessUsageInfo usageInfo;

	public ProcessEntry(ProcessUsageInfo usageInfo) {
		this.usageInfo = usageInfo;
	}

	public ProcessUsageInfo getUsageInfo() {
		return usageInfo;
	}
}
