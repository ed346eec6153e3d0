package com.alterel.cloudconfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvatra.security.MoSecurityApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the app's cloud settings, each a value under a section and a key, from the local file
 * files/cloud_config.ini ("[section]" lines, then "key=value" lines). The file is read again
 * whenever it changes; without it, or without a key, every getter returns the caller's default.
 */
public class CloudConfig {

	public static final String FILE_NAME = "cloud_config.ini";

	private static CloudConfig instance = null;

	private Map<String, String> values = new HashMap<String, String>();
	private long loadedStamp = -1;

	public static synchronized CloudConfig getInstance() {
		if (instance == null) {
			instance = new CloudConfig();
		}
		return instance;
	}

	/**
	 * The stored string, or defaultValue when the section has no such key.
	 */
	public synchronized String getCloudConfigValue(String section, String key, String defaultValue) {
		if (section == null || key == null) {
			return defaultValue;
		}
		reloadIfChanged();
		String value = values.get(section + "\n" + key);
		return value != null ? value : defaultValue;
	}

	public static String getString(String section, String key, String defaultValue) {
		return getInstance().getCloudConfigValue(section, key, defaultValue);
	}

	/**
	 * With localized set, "key_<language>" (for example "title_de") is tried before key.
	 */
	public static String getString(String section, String key, String defaultValue, boolean localized) {
		if (localized && key != null) {
			String localizedKey = CloudConfigValueHelper.getLanguageKey(key, Locale.getDefault().getLanguage());
			String value = getString(section, localizedKey, null);
			if (value != null) {
				return value;
			}
		}
		return getString(section, key, defaultValue);
	}

	/**
	 * As getString, but a settings file older than notBefore (ms) counts as absent.
	 */
	public static String getTimedString(String section, String key, String defaultValue, boolean localized,
			long notBefore) {
		if (getInstance().getStamp() < notBefore) {
			return defaultValue;
		}
		return getString(section, key, defaultValue, localized);
	}

	public static String getStringValue(String section, String key, String defaultValue) {
		return getString(section, key, defaultValue);
	}

	/**
	 * A value that is not a whole number gives the default.
	 */
	public static int getInt(String section, String key, int defaultValue) {
		String value = getString(section, key, null);
		if (value != null) {
			try {
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
			}
		}
		return defaultValue;
	}

	public static int getIntValue(String section, String key, int defaultValue) {
		return getInt(section, key, defaultValue);
	}

	public static long getLong(String section, String key, long defaultValue) {
		String value = getString(section, key, null);
		if (value != null) {
			try {
				return Long.parseLong(value.trim());
			} catch (NumberFormatException e) {
			}
		}
		return defaultValue;
	}

	/**
	 * "true" or "1" is true, "false" or "0" is false; anything else gives the default.
	 */
	public static boolean getBoolean(String section, String key, boolean defaultValue) {
		String value = getString(section, key, null);
		if (value != null) {
			value = value.trim();
			if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
				return true;
			}
			if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
				return false;
			}
		}
		return defaultValue;
	}

	public static boolean getBooleanValue(String section, String key, boolean defaultValue) {
		return getBoolean(section, key, defaultValue);
	}

	private synchronized long getStamp() {
		reloadIfChanged();
		return loadedStamp;
	}

	private static File getFile() {
		Context context = MoSecurityApplication.getInstance();
		return context != null ? new File(context.getFilesDir(), FILE_NAME) : null;
	}

	private void reloadIfChanged() {
		File file = getFile();
		long stamp = (file != null && file.exists()) ? file.lastModified() : 0;
		if (stamp == loadedStamp) {
			return;
		}
		Map<String, String> loaded = new HashMap<String, String>();
		if (stamp != 0) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
				String section = "";
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.startsWith("[") && line.endsWith("]")) {
						section = line.substring(1, line.length() - 1).trim();
					} else if (!TextUtils.isEmpty(line) && !line.startsWith(";") && line.indexOf('=') > 0) {
						int eq = line.indexOf('=');
						loaded.put(section + "\n" + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
			} catch (IOException e) {
				return;
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		values = loaded;
		loadedStamp = stamp;
	}
}
