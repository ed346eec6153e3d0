/*
 * Reports whether a process name equals the system media process name, ignoring case; null or
 * empty names give false.
 */
package com.alterel.func.process;

import android.text.TextUtils;

public class MediaProcessFilter {

	private final String mediaProcessName = "android.process.media";

	public boolean isMediaProcess(String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		} else {
			return mediaProcessName.equalsIgnoreCase(name);
		}
	}
}
