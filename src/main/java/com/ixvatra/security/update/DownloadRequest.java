package com.ixvatra.security.update;

import android.text.TextUtils;

/**
 * One file to fetch from the update server: its path below the server (urlPrefix), its size
 * (checkValue) and MD5, whether it comes zipped (and the MD5 of the unzipped file), whether it
 * must be applied (forceFlag 1), and the version it brings. resolveFile fills these from a section
 * of an ini file: path, size, md5, zip, zipmd5, force.
 */
public class DownloadRequest {
	public String urlPrefix;
	public int checkValue;
	public String checkMd5;
	public boolean isZip;
	public String zipMd5;
	public int forceFlag;
	public String versionValue;

	public void reset() {
		urlPrefix = null;
		checkValue = 0;
		checkMd5 = null;
		isZip = false;
		zipMd5 = null;
		forceFlag = 0;
		versionValue = null;
	}

	/**
	 * Takes the file described by the section of ini; the fields are cleared first, so a missing
	 * section leaves nothing to download.
	 */
	public void resolveFile(BaseResultItem ini, String section) {
		reset();
		if (ini == null || TextUtils.isEmpty(section)) {
			return;
		}
		urlPrefix = ini.getValue(section, "path");
		checkValue = UpdateHelper.parseSwitch(ini.getValue(section, "size"));
		checkMd5 = ini.getValue(section, "md5");
		isZip = "1".equals(ini.getValue(section, "zip"));
		zipMd5 = ini.getValue(section, "zipmd5");
		forceFlag = UpdateHelper.parseSwitch(ini.getValue(section, "force"));
	}

	public int getSize() {
		return checkValue;
	}
}
