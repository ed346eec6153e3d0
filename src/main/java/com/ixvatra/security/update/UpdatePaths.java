package com.ixvatra.security.update;

/**
 * Where a downloaded app update is kept: alterel.apk in the update download folder.
 */
public class UpdatePaths {

	public static String getApkPath() {
		return UpdateConfig.getInstance().getLocalFilePath("alterel.apk");
	}
}
