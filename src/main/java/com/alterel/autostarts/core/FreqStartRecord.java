package com.alterel.autostarts.core;

/**
 * How often one app started by itself in the ranking window, as FreqStartDatabase counts it.
 */
public class FreqStartRecord {
	public String pkgName;
	public int startCount;
}
