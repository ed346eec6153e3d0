package com.base.util;

/**
 * Edition setting that turns the process memory watcher on.
 */
public class NameSettings {

	public static boolean isEnabled() {
		return true;
	}
}
