package com.ixvatra.security.update;

import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.security.MessageDigest;

/**
 * Keeps the downloaded update ini files in the cache folder (update_cache), one file per URL,
 * so that an unchanged info.ini is not fetched again.
 */
class DownloadCache {
	private static DownloadCache instance;

	static synchronized DownloadCache getInstance() {
		if (instance == null) {
			instance = new DownloadCache();
		}
		return instance;
	}

	/** The MD5 of the URL, as a file name. */
	String getCacheKey(String url) {
		try {
			return HashUtil.toHex(MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8")));
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}

	String getCachePath(String key) {
		File dir = new File(MoSecurityApplication.getInstance().getCacheDir(), "update_cache");
		dir.mkdirs();
		return new File(dir, key).getPath();
	}

	/** The cached file exists with the size and MD5 given (each checked when set). */
	boolean isCacheValid(String key, int size, String md5) {
		File file = new File(getCachePath(key));
		if (!file.isFile() || (size > 0 && file.length() != size)) {
			return false;
		}
		if (HashUtil.isEmpty(md5)) {
			return true;
		}
		return md5.equalsIgnoreCase(HashUtil.md5Of(file));
	}
}
