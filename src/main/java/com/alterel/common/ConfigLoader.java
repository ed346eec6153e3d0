package com.alterel.common;

import com.alterel.cloudconfig.CloudConfig;
import com.ixvatra.security.MoSecurityApplication;

import java.io.File;

/**
 * Loads the local cloud config file (files/cloud_config.ini) into CloudConfig.
 */
public class ConfigLoader {

	private static boolean loaded = false;

	/**
	 * Loads the file once, or again when reload is set; true when the file is there and loaded.
	 */
	public static synchronized boolean load(boolean reload) {
		if (!loaded || reload) {
			File file = new File(MoSecurityApplication.getInstance().getFilesDir(), CloudConfig.FILE_NAME);
			loaded = file.exists();
			if (loaded) {
				CloudConfig.getInstance().getCloudConfigValue("", "", null);
			}
		}
		return loaded;
	}
}
