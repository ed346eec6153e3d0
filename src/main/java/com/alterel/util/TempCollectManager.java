/*
 * Samples CPU and battery temperature, together with screen and charging state, into a local
 * SQLite table and hands batches of stored samples to an upload thread. A single lazily created
 * instance owns the database manager, a broadcast receiver and a CPU temperature monitor running
 * on the background looper. Event callbacks update one shared entity. recordSample copies that
 * entity into a new row and prunes old rows, and uploadPending reads up to recordLimit rows once
 * per upload interval. start registers the receiver and spawns a TempCollectThread. stop clears
 * the entity, unregisters the receiver and closes the database, mostly under lock.
 */
package com.alterel.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alterel.sdk.cmtalker.model.CmObject$Factory;
import com.alterel.sdk.cmtalker.model.CmObjectList;
import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.base.SizeFormatter;
import com.alterel.sensor.temperature.api.TemperatureMonitor;
import com.alterel.sensor.temperature.impl.CpuTemperatureMonitor;
import com.alterel.watcher.BackgroundThread;
import com.drarivik.cleaner.receiver.TempCollectReceiver;
import com.ixvatra.security.AppUtils;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.NetworkUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TempCollectManager {

	private static TempCollectManager instance;
	Context mContext;
	private int uploadIntervalSec;
	private int recordLimit;
	long sampleIntervalMs;
	private long retentionMs;

	private TemperatureMonitor cpuTempReader;

	/**
	 * Holds the latest readings and flags written by the callbacks; each recordSample copies it
	 * into a fresh entity. Every constructor run replaces it.
	 */
	private static TempCollectManager$TempCollectEntity entity;
	private TempCollectReceiver screenReceiver;
	private TempCollectManager$DBManager dbManager;

	short categoryId = 6001;
	String appKey = "YOUR_APP_KEY";
	volatile boolean collecting;
	/**
	 * While true, triggerUpload will not start another TempCollectThread.
	 */
	boolean uploading = false;
	Object lock = new Object();
	private long lastUploadTime;
	private long lastCleanupTime;
	private float lastBatteryTemp = -1f;

	/**
	 * Probed in order by getCpuTemp. The first path that yields a parseable number is cached in
	 * tempFilePath.
	 */
	private static final String[] TEMP_FILE_PATHS = new String[] {
			"/sys/class/power_supply/battery/temp",
			"/sys/class/power_supply/battery/batt_temp" };

	short simPrefix;
	String localeTag;
	String deviceId;

	String uid;
	private String tempFilePath;

	/**
	 * mContext is set before the DBManager is built, because the manager's recovery path uses it.
	 * lastUploadTime starts at now, so the first upload waits a full interval. The default
	 * retention of 5 days is 432,000,000 ms. If building or starting the monitor throws, the
	 * exception is caught and construction continues, which is why recordSample checks
	 * cpuTempReader for null.
	 */
	private TempCollectManager() {
		lastUploadTime = System.currentTimeMillis();
		lastCleanupTime = 0;
		retentionMs = 5 * 24 * 60 * 60 * 1000;
		mContext = MoSecurityApplication.getInstance()
				.getApplicationContext();
		screenReceiver = new TempCollectReceiver();
		dbManager = new TempCollectManager$DBManager(this, mContext);
		simPrefix = readSimPrefix();
		localeTag = getLocaleTag().toLowerCase();
		deviceId = SizeFormatter.getDeviceId();
		uid = Integer.toString(AppUtils.getVersionCode(mContext));
		try {
			cpuTempReader = new CpuTemperatureMonitor();
			cpuTempReader.init(mContext, BackgroundThread.get().getLooper(),
					new TempCollectCallbacks(this));
			cpuTempReader.start();
			cpuTempReader.refresh();
		} catch (Exception x) {
			x.printStackTrace();
		}
		entity = new TempCollectManager$TempCollectEntity(this);
	}

	/**
	 * Double-checked locking on the class creates the instance at most once, even across threads.
	 */
	public static TempCollectManager getInstance() {
		if (instance == null) {
			synchronized (TempCollectManager.class) {
				if (instance == null) {
					instance = new TempCollectManager();
				}
			}
		}
		return instance;
	}

	/**
	 * The values come from cloud config with the defaults shown. uploadIntervalSec stays 0 until
	 * this runs, and isUploadDue returns false while it is 0. The long multiply keeps large day
	 * counts exact: 30 days is 2,592,000,000 ms, which is above the int range.
	 */
	final void loadConfig() {
		uploadIntervalSec = PowerCloudConfig.getTempCollectReportPeriodSec(1800);
		sampleIntervalMs = PowerCloudConfig.getTempCollectWatchPeriodMs(30 * 1000);
		recordLimit = PowerCloudConfig.getTempCollectQueryDataNums(60);
		int localDays = PowerCloudConfig.getTempCollectLocalSaveDay(5);
		retentionMs = localDays * 86400000L;
	}

	public void start() {
		// The collecting flag prevents registering the receiver twice. triggerUpload(false) skips
		// loading the config.
		if (!collecting) {
			registerScreenReceiver();
			collecting = true;
			triggerUpload(false);
		}
	}

	public void triggerUpload(boolean loadCloudConfig) {
		if (!uploading) {
			if (loadCloudConfig) {
				loadConfig();
				// A sampling period of 0 from config stops the thread from starting.
				if (sampleIntervalMs == 0) {
					uploading = false;
					return;
				}
			}
			uploading = true;
			TempCollectThread thread = new TempCollectThread(this);
			thread.start();
		}
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * stop must follow start. Holding the lock keeps recordSample from inserting while the
	 * database closes; after close, inserts are skipped.
	 */
	public void stop() {
		synchronized (lock) {
			collecting = false;
			entity.clearData();
			unregisterScreenReceiver();
			dbManager.close();
			lastBatteryTemp = -1f;
		}
	}

	/**
	 * Both temperatures are refreshed into the shared entity, and the copy stamped by setTo is
	 * inserted. Pruning runs on the first call and then at most once per retention period.
	 * Example: with 5-day retention at time T, rows stamped at or before T minus 432,000,000 are
	 * deleted. The nested lock is re-entrant.
	 */
	public void recordSample() {
		synchronized (lock) {
			final TempCollectManager$TempCollectEntity ence = new TempCollectManager$TempCollectEntity(this);
			if (cpuTempReader != null) {
				entity.mfCpuTemp = cpuTempReader.getTemperature(2);
			}
			entity.mnBatteryTemp = getBatteryTemp();
			ence.setTo(entity);
			dbManager.insertEntity(ence);
			if (0 == lastCleanupTime || System.currentTimeMillis()
					- lastCleanupTime > retentionMs) {
				synchronized (lock) {
					lastCleanupTime = System.currentTimeMillis();
					long endTs = lastCleanupTime - retentionMs;
					dbManager.deleteBefore(endTs);
				}
			}
		}
	}

	final void uploadPending() {
		synchronized (lock) {
			if (isUploadDue()) {
				// The timestamp is updated before the query, so an empty or skipped upload still
				// waits a full interval.
				lastUploadTime = System.currentTimeMillis();
				List<TempCollectManager$TempCollectEntity> ence = dbManager
						.queryEntities(recordLimit);
				uploadEntities(new ArrayList<TempCollectManager$TempCollectEntity>(ence));
			}
		}
	}

	/**
	 * Nothing is uploaded without a network or with no rows. Rows are never removed here; only the
	 * age-based delete in recordSample removes them.
	 */
	private void uploadEntities(List<TempCollectManager$TempCollectEntity> entities) {
		CmObjectList cmList = CmObject$Factory
				.createList(String.class);
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			return;
		}
		if (entities == null || entities.size() <= 0) {
			return;
		}
		new TempUploadThread(this, entities, cmList).start();
	}

	/**
	 * Example: with 1800 s, an upload is due once more than 1,800,000 ms have passed since
	 * lastUploadTime.
	 */
	private boolean isUploadDue() {
		if (uploadIntervalSec != 0 && System.currentTimeMillis()
				- lastUploadTime > uploadIntervalSec * 1000)
			return true;
		return false;
	}

	public void onChargingChanged(boolean isCharging) {
		entity.mbIsCharging = isCharging;
		Runnable trigger = new CollectRunnable(this);
		// CollectRunnable is posted only when charging starts and no upload thread is flagged.
		if (isCharging && !uploading) {
			BackgroundThread.post(trigger);
		}
	}

	public void onScreenChanged(boolean isScreenOn) {
		entity.mbIsScreenOn = isScreenOn;
	}

	/**
	 * The raw broadcast value is stored unscaled; getBatteryTemp divides it by 10.
	 */
	public void onBatteryTemp(int temp) {
		lastBatteryTemp = temp;
		entity.mnBatteryTemp = temp;
	}

	/**
	 * Reads the sysfs file list through getCpuTemp and falls back to the last broadcast value.
	 * Example: a raw 325 becomes 32.5. The -1 "no reading" value is returned unscaled, and a file
	 * that holds -1 is also treated as no reading.
	 */
	public float getBatteryTemp() {
		float temp = getCpuTemp();
		if (temp == -1) {
			temp = lastBatteryTemp;
		}
		if (temp == -1) {
			return -1f;
		}
		return temp / 10;
	}

	/**
	 * A missing, short or non-numeric operator code leaves the prefix at 0, because the parse
	 * exception is swallowed.
	 */
	private short readSimPrefix() {
		short prefix = 0;
		if (mContext != null) {
			String sprefix = getSimOperatorPrefix(mContext);
			try {
				prefix = Short.parseShort(sprefix);
			} catch (Exception e) {
			}
		}
		return prefix;
	}

	/** Returns the first three digits (mobile country code) of the SIM operator. */
	public static String getSimOperatorPrefix(Context context) {
		if (null == context) {
			return null;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		// getSimOperator can return an empty string with no SIM, which the length check turns into
		// null.
		if (simOperator != null && simOperator.length() >= 3) {
			return simOperator.substring(0, 3);
		}
		return null;
	}

	/**
	 * Example: English in the US gives "en-US", which the constructor lowercases to "en-us". An
	 * empty language gives "", and the country is added only when both are present.
	 */
	private String getLocaleTag() {
		String language = Locale.getDefault().getLanguage();
		if (TextUtils.isEmpty(language)) {
			language = "";
		} else {
			String country = Locale.getDefault().getCountry();
			if (!TextUtils.isEmpty(country)) {
				language += "-" + country;
			}
		}
		return language;
	}

	public float getCpuTemp() {
		float value = -1;
		// A cached path is read directly. A later failed read returns -1 but keeps the cached
		// path.
		if (!TextUtils.isEmpty(tempFilePath)) {
			value = readTempFile(tempFilePath);
		} else {
			String path = null;
			String text = null;
			for (String item : TEMP_FILE_PATHS) {
				text = readFileText(item);
				if (!TextUtils.isEmpty(text)) {
					value = readTempFile(item);
					if (value != -1f) {
						path = item;
						break;
					}
				}
			}
			// This stays null when no path works, so the probe repeats on the next call.
			tempFilePath = path;
		}
		return value;
	}

	/**
	 * An empty or non-numeric file throws NumberFormatException from parseFloat, which is caught
	 * and gives -1.
	 */
	private float readTempFile(String path) {
		float power = -1;
		if (!TextUtils.isEmpty(path)) {
			String text = "";
			text = readFileText(path);
			try {
				power = Float.parseFloat(text);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return power;
	}

	/**
	 * Reads in 32-byte chunks and always appends the whole buffer, then trim() strips trailing
	 * zero bytes and whitespace. A control byte other than CR or LF stops reading and keeps only
	 * the earlier chunks. Reading also stops after about 10 KB. Any I/O failure returns "".
	 */
	private String readFileText(String path) {
		String text = "";
		if (TextUtils.isEmpty(path)) {
			return text;
		}
		FileInputStream is = null;
		try {
			is = new FileInputStream(path);
			byte[] buffer = new byte[32];
			boolean isContent = true;
			StringBuilder sb = new StringBuilder();
			while (is.read(buffer) != -1) {
				// Stop at the first control character other than a line break
				for (byte b : buffer) {
					if (b == 0) {
						break;
					}
					if (b < 32 && b != '\n' && b != '\r') {
						isContent = false;
						break;
					}
				}
				if (!isContent) {
					break;
				}
				sb.append(new String(buffer));
				if (sb.length() > 10240) {
					break;
				}
			}
			if (sb.length() > 0) {
				text = sb.toString().trim();
			}
			is.close();
		} catch (Exception x) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return text;
	}

	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
	 * battery state immediately.
	 */
	private void registerScreenReceiver() {
		IntentFilter ifr = new IntentFilter();
		ifr.addAction(Intent.ACTION_POWER_CONNECTED);
		ifr.addAction(Intent.ACTION_POWER_DISCONNECTED);
		ifr.addAction(Intent.ACTION_SCREEN_OFF);
		ifr.addAction(Intent.ACTION_SCREEN_ON);
		ifr.addAction(Intent.ACTION_BATTERY_CHANGED);
		if (screenReceiver != null) {
			mContext.registerReceiver(screenReceiver, ifr);
		}
		return;
	}

	private void unregisterScreenReceiver() {
		if (screenReceiver != null) {
			mContext.unregisterReceiver(screenReceiver);
		}
		return;
	}
}
