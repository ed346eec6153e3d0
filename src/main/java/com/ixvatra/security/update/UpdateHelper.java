package com.ixvatra.security.update;

import com.ixvatra.security.AppUtils;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Reads the update ini files: the app update switch, and which info.ini section describes a file
 * for the version held here.
 */
class UpdateHelper {

	/** The switch value, 0 when missing or not a number. */
	static int parseSwitch(String value) {
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 5 when the app held here is as new as the version.ini offers; else the "switch" value of
	 * its [version] section (1 forced update, 2 and 3 offered update).
	 */
	static int getSwitch(BaseResultItem versionIni, String apkPath) {
		String remote = versionIni.getValue("version", "alterel.apk");
		if (remote == null || VersionCompare.compare(remote, getLocalVersion("alterel.apk", apkPath)) <= 0) {
			return 5;
		}
		return parseSwitch(versionIni.getValue("version", "switch"));
	}

	/**
	 * The version held here: the app's version name for the apk, the recorded data version for
	 * "data", and for a data file the version that the caller passes.
	 */
	static String getLocalVersion(String key, String local) {
		if ("alterel.apk".equals(key)) {
			return AppUtils.getVersionName(MoSecurityApplication.getInstance());
		}
		if ("data".equals(key)) {
			return UpdateConfig.getInstance().getLocalDataVersion();
		}
		return local;
	}

	/**
	 * The section "key_localVersion" of info.ini when it has one for the version held here, else
	 * the section "key".
	 */
	static String getSectionName(BaseResultItem infoIni, String key, String localVersion) {
		String section = key + "_" + localVersion;
		return infoIni != null && infoIni.hasSection(section) ? section : key;
	}

	/** The section of the whole file, whatever version is held here. */
	static String getFileNameVersion(BaseResultItem infoIni, String id, String localVersion) {
		return id;
	}

	/** The section for the version held here (see getSectionName). */
	static String getFileNameInfo(BaseResultItem infoIni, String id, String localVersion) {
		return getSectionName(infoIni, id, localVersion);
	}
}
