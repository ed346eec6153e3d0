package com.alterel.cleancloud;

/**
 * The cloud's text about an app's CPU use: "title#*#summary", or just a title.
 */
public class CpuNameInfo {
	public String rawName;
}
