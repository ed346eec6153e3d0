package com.alterel.func.process;

/**
 * An app that started itself often: its package and how many starts were seen.
 */
public class ProcessStartInfo {
	public String packageName;
	public int startCount;
}
