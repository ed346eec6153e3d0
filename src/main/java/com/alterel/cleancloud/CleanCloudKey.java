package com.alterel.cleancloud;

/**
 * What the clean cloud is asked about one app: its package, version code and app type.
 */
public class CleanCloudKey {
	private final String pkgName;
	private final int versionCode;
	private final byte appType;

	public CleanCloudKey(String pkgName, int versionCode, byte appType) {
		this.pkgName = pkgName;
		this.versionCode = versionCode;
		this.appType = appType;
	}

	public String getPkgName() {
		return pkgName;
	}
}
