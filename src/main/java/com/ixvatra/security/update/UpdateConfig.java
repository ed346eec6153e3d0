package com.ixvatra.security.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;

import java.io.File;

/**
 * Where the updater finds things: the update server (a setting that points at this machine), the
 * URL and file of each data file, the local data folder and the local version of each file, and
 * the flags of an update run. Flags are kept in the "update_config" settings file.
 */
public class UpdateConfig {

	/** System property that names the update server; this machine unless set. */
	public static final String SERVER_PROPERTY = "alterel.update.server";
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

	private static UpdateConfig instance = null;

	private Context context = null;
	private SharedPreferences prefs = null;

	public static synchronized UpdateConfig getInstance() {
		if (instance == null) {
			instance = new UpdateConfig();
		}
		return instance;
	}

	/**
	 * Keeps the application context, opens the settings file and creates the data and download
	 * folders.
	 */
	public synchronized void init(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("update_config", Context.MODE_PRIVATE);
		new File(getDataFilePath(), "download").mkdirs();
	}

	public String getServerBaseUrl() {
		String server = System.getProperty(SERVER_PROPERTY);
		return PathResolver.addTrailingSlash(TextUtils.isEmpty(server) ? DEFAULT_SERVER : server);
	}

	/** Server host that data files are downloaded from. */
	public String getDefaultDownloadKey() {
		return getServerBaseUrl();
	}

	public String getAlteRelUrlPrefix() {
		return "update/apk/";
	}

	public String getDataUrlPrefix() {
		return "update/data/";
	}

	public String getFileUrlFor(String id) {
		return getServerBaseUrl() + getDataUrlPrefix() + id;
	}

	/** The installed apk, whose version an app update is compared with. */
	public String getAlteRelFilePath() {
		return context != null ? context.getApplicationInfo().sourceDir : "";
	}

	/** The local data folder (files/update_data). */
	public String getDataFilePath() {
		if (context == null) {
			return "";
		}
		return new File(context.getFilesDir(), "update_data").getPath();
	}

	/**
	 * Where a new version of a data file is downloaded before it replaces the one in use.
	 */
	public String getLocalFilePath(String id) {
		return new File(new File(getDataFilePath(), "download"), id).getPath();
	}

	/**
	 * Only data files this app already holds are updated.
	 */
	public boolean hasFileId(String id) {
		return !TextUtils.isEmpty(id) && new File(getDataFilePath(), id).exists();
	}

	/**
	 * The version of the data file in use, as the updater records it in the app settings after a
	 * replacement; "0" when none was recorded.
	 */
	public String getLocalFileVersion(String id) {
		if (context == null || TextUtils.isEmpty(id)) {
			return "0";
		}
		String version = AppSettings.getInstance(context).getFeatureValue(id);
		return TextUtils.isEmpty(version) ? "0" : version;
	}

	/** The data version the last update applied, "0" before any. */
	public String getLocalDataVersion() {
		return prefs == null ? "0" : prefs.getString("data_version", "0");
	}

	public void setLocalDataVersion(String version) {
		if (prefs != null) {
			prefs.edit().putString("data_version", version).apply();
		}
	}

	/**
	 * Checks the downloaded file of id against the size and MD5 of dr (each when given) and names
	 * it in item as the file that replaces the one in use. 0 when it is fit, 4 when missing, 9
	 * when it does not match.
	 */
	public int downloadDataFile(String id, DownloadRequest dr, FileReplaceItem item) {
		File file = new File(getLocalFilePath(id));
		if (!file.isFile()) {
			return 4;
		}
		if ((dr.checkValue > 0 && file.length() != dr.checkValue) || !matchesMd5(file, dr.checkMd5)) {
			return 9;
		}
		item.srcPath = file.getPath();
		item.desPath = new File(getDataFilePath(), id).getPath();
		return 0;
	}

	private static boolean matchesMd5(File file, String md5) {
		return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(HashUtil.md5Of(file));
	}

	/**
	 * 2 for a native library, 3 for an apk, 1 for any other data file.
	 */
	public int getFileType(String id) {
		if (id == null) {
			return 1;
		}
		if (id.endsWith(".so")) {
			return 2;
		}
		if (id.endsWith(".apk")) {
			return 3;
		}
		return 1;
	}

	/**
	 * Room for size bytes in the data folder, with 1 MB to spare.
	 */
	public boolean hasEnoughSpace(int size) {
		String path = getDataFilePath();
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		dir.mkdirs();
		StatFs stat = new StatFs(dir.getPath());
		return stat.getAvailableBytes() > (long) size + 1024 * 1024;
	}

	public boolean isAutoUpdateMode() {
		return prefs == null || prefs.getBoolean("auto_update", true);
	}

	/** Next check asks for the app update to be installed, not only offered. */
	public void markForeUpdate() {
		if (prefs != null) {
			prefs.edit().putBoolean("force_update", true).apply();
		}
	}

	/**
	 * Raised while data files are being replaced and kept when a run fails, so an unfinished
	 * update is seen.
	 */
	public void setUpdatingFlag(boolean updating) {
		if (prefs != null) {
			prefs.edit().putBoolean("updating", updating).apply();
		}
	}

	public boolean isChecking() {
		return prefs != null && prefs.getBoolean("updating", false);
	}

	/**
	 * Set up; an update run left unfinished (the updating flag) does not hold the next one back.
	 */
	public boolean isUpdateReady(Context context) {
		if (prefs == null && context != null) {
			init(context);
		}
		return prefs != null;
	}

	/** Name of the app's folder on external storage. */
	public String getStorageDirName() {
		return "alterel";
	}

	/**
	 * The channel named by the manifest's "channel_id" meta-data, "0" without one.
	 */
	public String getChannelId() {
		if (context == null) {
			return "0";
		}
		Bundle meta = SizeFormatter.metaData();
		return meta == null || meta.get("channel_id") == null ? "0" : String.valueOf(meta.get("channel_id"));
	}

	/**
	 * Opens the package installer on a downloaded apk; nothing happens when the file is missing or
	 * no installer takes it.
	 */
	public void installApk(String path) {
		File apk = PathResolver.resolveFile(path);
		if (context == null || apk == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			// No installer, or file URIs refused by this Android version.
		}
	}
}
