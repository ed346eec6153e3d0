package com.alterel.functionactivity.report;

import com.alterel.kinfoc.InfocReporter3;

/**
 * Collects the figures of one visit of the boost screen (where it was opened from, what the scan
 * found, what the user picked and whether a clean ran) and reports them once, on release.
 */
public class ReportHelper {
	private int fromType;
	private int resultType;
	private String itemNames = "";
	private int selectedCount;
	private int memoryLevel;
	private int cpuTemperature;
	private int memoryStatus;
	private String selectedNames = "";
	private boolean cleanStarted;
	private boolean released = false;

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public void setItemNames(String itemNames) {
		this.itemNames = itemNames;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void setMemoryLevel(int memoryLevel) {
		this.memoryLevel = memoryLevel;
	}

	public void setCpuTemperature(int cpuTemperature) {
		this.cpuTemperature = cpuTemperature;
	}

	public void setMemoryStatus(int memoryStatus) {
		this.memoryStatus = memoryStatus;
	}

	public void setSelectedNames(String selectedNames) {
		this.selectedNames = selectedNames;
	}

	public void setCleanStarted(boolean cleanStarted) {
		this.cleanStarted = cleanStarted;
	}

	/** Reports the visit; later calls do nothing. */
	public void release() {
		if (released) {
			return;
		}
		released = true;
		InfocReporter3.getInstance().report("cmlite_boost_main", "from=" + fromType + "&result=" + resultType
				+ "&items=" + itemNames + "&selected=" + selectedCount + "&selnames=" + selectedNames
				+ "&mem=" + memoryLevel + "&memstatus=" + memoryStatus + "&cputemp=" + cpuTemperature
				+ "&clean=" + (cleanStarted ? 1 : 0));
	}
}
