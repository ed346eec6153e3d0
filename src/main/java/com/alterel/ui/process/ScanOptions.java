/*
 * Flags for CpuScanManager.setScanConfig: whether to include system or user processes, and whether
 * to sort by RAM.
 */
package com.alterel.ui.process;

/** CPU 扫描配置信息 */
public class ScanOptions {
	public boolean includeSystem;
	public boolean includeUser;
	public boolean sortByRam;
}
