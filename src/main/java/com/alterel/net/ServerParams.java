package com.alterel.net;

/**
 * Names of the version files on the update server, put after the app or data folder.
 */
public class ServerParams {

	public static String getApkUrlSuffix() {
		return "version.ini";
	}

	public static String getDataUrlSuffix() {
		return "version_data.ini";
	}
}
