/*
 * Plain record of one process's package name, priority, current value and baseline value.
 */
package com.alterel.ui.process;

/**
 * << CPU 占用信息 >>
 */
public class ProcessUsageInfo {
	public String packageName;
	public int currentValue;
	/** 用于计算占用百分比的基准值 */
	public int baselineValue;
	public int priority;

}
