package com.device.detect;

import com.ixvatra.security.MoSecurityApplication;

/**
 * Device settings: whether the device declares itself a tablet.
 */
public class NameSettings {

	/** True when the smallest screen width is at least 600 dp, the tablet layouts' threshold. */
	public static boolean isTablet() {
		return MoSecurityApplication.getInstance().getResources()
				.getConfiguration().smallestScreenWidthDp >= 600;
	}
}
