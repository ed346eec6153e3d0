package com.alterel.ui.process;

/**
 * One app of the CPU cool-down list: its package, how much more CPU it takes than its baseline
 * (percent) and whether the user picked it.
 */
class CpuProcessItem {
	String packageName;
	/** Importance of the process; only 5 and above are stopped when no recent apps are listed. */
	int priority;
	int currentValue;
	int percent;
	boolean selected;
}
