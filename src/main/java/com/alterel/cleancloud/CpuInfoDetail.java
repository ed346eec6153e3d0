package com.alterel.cleancloud;

/**
 * What the cloud knows about an app's CPU use: whether it is known to use too much, whether
 * it is to be left alone, and its text.
 */
public class CpuInfoDetail {
	public boolean highCpu;
	public boolean ignored;
	public CpuNameInfo nameInfo;
}
