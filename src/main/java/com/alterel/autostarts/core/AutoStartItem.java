package com.alterel.autostarts.core;

/**
 * An app that starts by itself (on boot or on system events), by its package name.
 */
public class AutoStartItem {
	public String pkgName;

	public AutoStartItem(String pkgName) {
		this.pkgName = pkgName;
	}
}
