/*
 * Converts process records from the power engine's scan into the app-level ProcessModel, and
 * builds the ProcessScanResult settings object for a scan from CleanOptions and cloud
 * configuration. mergeWithFlag and syncProcessModels keep a map keyed by package name, both using
 * copyModel to transfer fields, while updateModel refreshes a few live fields of an existing
 * entry. createProcessFromItem reads values from the getter helpers, each of which falls back to a
 * default when PowerCloudConfig returns something out of range, then attaches its helper objects
 * and calls applyDefaults last.
 */
package com.alterel.boost.powerengine.scanning;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.boost.powerengine.process.ProcessModel.KILL_LEVEL;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.process.ProcessModel;
import com.alterel.provider.DatebaseProvider;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.boostengine.process.CleanOptions;
import com.alterel.boost.powerengine.EngineVersion;
import com.alterel.boost.powerengine.process.ProcessScanResult;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.ui.process.PowerCloudConfig;
import com.cmcm.rtstub.RtStub;
import com.ixvatra.security.AppUtils;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProcessModelMapper {
	/**
	 * Turns off the shared cloud debug flag that guards the Log.d calls in this class.
	 */
	public final static void resetCloudFlag() {
		ProcCloudDefine.DEBUG = false;
	}

	/**
	 * 融合扫描结果对表里的flag等标志位进行处理
	 */
	public static void mergeWithFlag(HashMap<String, ProcessModel> data, List<com.alterel.boost.powerengine.process.ProcessModel> processes,
			boolean title, int index) {
		// Only packages missing from data are fully copied; existing entries keep their fields and
		// just take the new checked state and, when title is set, the label. Null models and empty
		// package names are skipped.
		if ((data != null) && (processes != null)) {
			ProcessModel mapping = null;

			for (com.alterel.boost.powerengine.process.ProcessModel model : processes) {
				String pckName;
				if ((model != null) && !TextUtils.isEmpty(pckName = model.getPackageName())) {
					mapping = data.get(pckName);
					if (mapping == null) {
						mapping = new ProcessModel();
						data.put(pckName, mapping);

						copyModel(mapping, model, index);
					}

					mapping.setChecked(model.getChecked());
					if (title) {
						String appName = model.getLabel();
						// An empty label is looked up in AppNameCache and written back onto the
						// source model as well as onto the mapped entry.
						if (TextUtils.isEmpty(appName)) {
							appName = AppNameCache.getInstance().getTitle(pckName, null);
							model.setLabel(appName);
						}
						mapping.setLabel(appName);
					}
					if (ProcCloudDefine.DEBUG) {
						Log.d("cm_power_cloud",
								"local_scan_finish, pkg:" + model.getPackageName() + ", title:" + (mapping.getTitle() == null ? "" : mapping.getTitle())
										+ ", check:" + mapping.getCheckFlag() + ", keep:" + mapping.getKeepFlag() + ", from:" + mapping.getFromType());
					}
				}
			}
		}
	}

	public static void syncProcessModels(HashMap<String, ProcessModel> data, List<com.alterel.boost.powerengine.process.ProcessModel> processes,
			int index) {
		// Makes data mirror the list: every listed package is created or overwritten through
		// copyModel, and afterwards any other key is dropped. When a package name appears twice,
		// the later model's fields win.
		if ((data != null) && (processes != null)) {
			HashSet<String> hash = new HashSet<String>();
			ProcessModel mapping = null;
			String pckName;
			for (com.alterel.boost.powerengine.process.ProcessModel model : processes) {
				if ((model != null) && !TextUtils.isEmpty(pckName = model.getPackageName())) {
					hash.add(pckName);
					mapping = data.get(pckName);
					if (mapping == null) {
						mapping = new ProcessModel();
						data.put(pckName, mapping);
					}

					copyModel(mapping, model, index);
				}
			}
			// Every listed name is a key of data, so a size difference means stale keys remain,
			// and equal sizes skip the removal pass. Example: data holding a, b and c synced with
			// [a, b] has sizes 2 and 3, so c is removed.
			if (hash.size() != data.size()) {
				// Removals are collected first because removing while iterating entrySet would
				// throw ConcurrentModificationException.
				List<String> remove = new ArrayList<String>();
				for (Map.Entry<String, ProcessModel> entry : data.entrySet()) {
					if (entry != null) {
						pckName = entry.getKey();
						if (!TextUtils.isEmpty(pckName) && !hash.contains(pckName)) {
							remove.add(pckName);
						}
					}
				}
				for (String pckpath : remove) {
					data.remove(pckpath);
				}
			}
		}
	}

	/**
	 * Returns false and changes nothing when either argument is null; otherwise copies field by
	 * field and returns true.
	 */
	public static boolean copyModel(ProcessModel target, com.alterel.boost.powerengine.process.ProcessModel source, int index) {
		boolean copied = false;
		if ((target != null) && (source != null)) {
			target.setIndex(index);
			target.setIds(source.getMainId(), source.getSubId());
			target.setStatus(source.getStatus());

			// The two KILL_LEVEL enums are matched constant by constant; any other source value,
			// including null, leaves the target's level null.
			KILL_LEVEL sourceLevel = source.getKillLevel();
			ProcessModel.KILL_LEVEL level = null;
			if (sourceLevel == KILL_LEVEL.UNABLE) {
				level = ProcessModel.KILL_LEVEL.UNABLE;
			} else if (sourceLevel == KILL_LEVEL.WITH_ROOT) {
				level = ProcessModel.KILL_LEVEL.WITH_ROOT;
			} else if (sourceLevel == KILL_LEVEL.WITHOUT_ROOT) {
				level = ProcessModel.KILL_LEVEL.WITHOUT_ROOT;
			}
			target.setKillLevel(level);

			target.setPriority(source.getPriority());
			target.setCategory(source.getCategory());
			target.setCount(source.getCount());
			target.setSize(source.getSize());
			target.setMemory(source.getMemory());
			target.setSelected(source.getSelected());
			target.setPackageName(source.getPackageName());
			target.setLabel(source.getLabel());
			target.setChecked(source.getChecked());
			target.setExtraFlag(source.getExtraFlag());
			target.setUsage(source.getUsage());
			target.setLastUse(source.getLastUse());
			target.setBlockFlag(source.getBlockFlag());
			target.setSpeed(source.getSpeed());
			target.setMode(source.getMode());
			// Only a positive flag changes the target: 1 enables auto, any other positive value
			// such as 2 disables it, and 0 or a negative value keeps the target's current setting.
			int flag = source.getAutoFlag();
			if (flag > 0) {
				target.setAutoEnabled(flag == 1);
			}
			target.setTimeout(source.getTimeout());
			target.setInterval(source.getInterval());
			target.setDelay(source.getDelay());
			target.setWeight(source.getWeight());
			target.setRank(source.getRank());

			target.pid = source.pid;
			target.uid = source.uid;
			target.state = source.state;
			target.score = source.score;
			target.type = source.type;

			// Collections are appended item by item through the target's add methods rather than
			// assigned, and null pids are skipped.
			ArrayList<ComponentName> components = source.getComponents();
			if (components != null) {
				for (ComponentName name : components) {
					target.addComponent(name);
				}
			}

			List<String> tags = source.getTags();
			if (tags != null) {
				for (String tag : tags) {
					target.addTag(tag);
				}
			}

			target.setMask(source.getMask());

			ArrayList<Integer> blockedPids = source.getBlockedPids();
			if (blockedPids != null) {
				for (Integer pid : blockedPids) {
					if (pid != null) {
						target.addBlockedPid(pid.intValue());
					}
				}
			}

			ArrayList<Integer> whitePids = source.getWhitePids();
			if (whitePids != null) {
				for (Integer pid : whitePids) {
					if (pid != null) {
						target.addWhitePid(pid.intValue());
					}
				}
			}
			// The sort key is read first because getKeepLevel takes it as its argument.
			int key = source.getSortKey();
			target.setMaxLevel(source.getMaxLevel());
			target.setSortKey(key);
			target.setExtra(source.getExtra());
			target.setKeepLevel(source.getKeepLevel(key));

			copied = true;
		}
		return copied;
	}

	/**
	 * Returns a new model filled by copyModel, or null for a null source.
	 */
	public static ProcessModel convertModel(com.alterel.boost.powerengine.process.ProcessModel source, int index) {
		ProcessModel target = null;
		if (source != null) {
			ProcessModel model = new ProcessModel();
			if (copyModel(model, source, index)) {
				target = model;
			}
		}
		return target;
	}

	/**
	 * Returns null for null options. Otherwise copies the options into a new ProcessScanResult,
	 * adds cloud and polling settings that the helpers below range-check, and attaches the objects
	 * the scan uses. Type 3 turns off normalScan, selects the battery timeouts and may enable the
	 * not-running app rules.
	 */
	public static ProcessScanResult createProcessFromItem(CleanOptions options, int type, ScanStats stats) {
		ProcessScanResult result = null;
		if (options == null) {
			result = null;
		} else {
			ProcCloudDefine.DEBUG = false;
			if (ProcCloudDefine.DEBUG) {
				Log.d("cm_power_cloud", "cmboostengine_version:" + EngineVersion.getVersion());
			}
			// 版本信息只输出一次
			if (!ProcessModelMapper.versionLogged) {
				ProcessModelMapper.versionLogged = true;
				Log.d("boost", "ver:" + EngineVersion.getVersion() + " , sc ver :" + DebugConfig.getVersion());
			}
			result = new ProcessScanResult();
			result.useCloud = false;
			result.mode = options.mode;
			result.sortOrder = options.sortOrder;
			result.minAge = options.minAge;
			result.deepScan = options.deepScan;
			result.scanTemp = options.scanTemp;
			result.scanApk = options.scanApk;
			result.silentMode = options.silentMode;
			result.cloudEnabled = options.notify;
			result.restartOnFail = options.restartOnFail;
			result.defaultPowerLevel = options.defaultPowerLevel;

			final Context context = MoSecurityApplication.getInstance().getApplicationContext();

			// Apps are killed only when both killApps and forceStop are set in the options.
			if (options.killApps && options.forceStop) {
				result.killApps = true;
			} else {
				result.killApps = false;
			}

			result.normalScan = (type != 3);
			result.recentUseHour = PowerCloudConfig.getRecentUseHour(48);

			result.localPollingMode = getPollingMode(false);
			result.preinstPollingMode = getPollingMode(true);
			result.customFilter = null;
			result.scanLevel = getScanLevel();
			result.connTimeoutMs = getCloudValue(type, true, 10000);
			result.readTimeoutMs = getCloudValue(type, false, 10000);
			result.cacheTimeoutMs = getCloudIntervalMillis();
			result.cacheDiedTimeMs = getCloudCacheMillis();

			result.cloudEnabled = isCloudEnabled();
			result.cloudFilters = getCloudFilters();
			result.scanNoRunningUserApp = false;
			result.scanNoRunningSystemApp = false;
			result.scanStoppedApp = false;
			result.checkNoRunningUserApp = PowerCloudConfig.isCheckNorunningUsrApp(false);
			result.checkNoRunningPreinstApp = PowerCloudConfig.isCheckNorunningPreinstApp(false);

			// True when the config does not tie not-running scans to the network, or when a
			// network is present.
			final boolean isNetworkAvailable = !PowerCloudConfig.isScanNorunningOnlyNetwork(true)
					|| NetworkUtil.isNetworkAvailable(MoSecurityApplication.getInstance().getApplicationContext());
			if (isNetworkAvailable && (type == 3)) {
				String[] types = PowerCloudConfig.getScanNorunningAppTypes();
				// Both system app filters start on; snu and su each enable system app scanning and
				// drop their matching filter. Example: types u and su set scanNoRunningUserApp and
				// scanNoRunningSystemApp true and leave only FILTER_SYSNOUPDATE_APP; unknown
				// tokens are ignored.
				if ((types != null) && (types.length > 0)) {
					result.noRunningFilters = new ArrayList<ProcCloudDefine.CLOUD_APP_FILTER>();
					result.noRunningFilters.add(ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSNOUPDATE_APP);
					result.noRunningFilters.add(ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSUPDATE_APP);
					for (String type2 : types) {
						if (!TextUtils.isEmpty(type2)) {
							if (type2.equals("u")) {
								result.scanNoRunningUserApp = true;
							} else if (type2.equals("snu")) {
								result.scanNoRunningSystemApp = true;
								result.noRunningFilters.remove(ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSNOUPDATE_APP);
							} else if (type2.equals("su")) {
								result.scanNoRunningSystemApp = true;
								result.noRunningFilters.remove(ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSUPDATE_APP);
							} else if (type2.equals("stp")) {
								result.scanStoppedApp = true;
							}
						}
					}
				}
			}

			result.appFlagQuery = new AppFlagQueryImpl();
			result.settingsStore = new SettingsStoreImpl(options.mode == 16);
			result.appInfoLoader = new AppInfoLoader();
			result.processNameFilter = new ProcessNameFilter(context);
			result.scanConfig = new ScanConfigImpl();
			result.reportListener = new ScanReportListener(stats, options.defaultPowerLevel);
			result.rtStub = RtStub.getInstance();
			result.sizeFormatter = SizeFormatter.getDefaultFormat();
			result.versionCode = AppUtils.getVersionCode(context);
			result.cloudUri = DatebaseProvider.powerCloudUri;
			result.filterName = "clearprocess.filter";
			result.filterExtra = null;
			result.forceRefresh = false;
			// The fixed product id and cloud key are applied after every other field is filled.
			applyDefaults(result);
		}
		return result;
	}

	/**
	 * Refreshes state, size, delay, speed, mode, interval and timeout of the entry keyed by the
	 * new model's package; an unknown package is not added, and null is returned.
	 */
	public static ProcessModel updateModel(HashMap<String, ProcessModel> data, com.alterel.boost.powerengine.process.ProcessModel newModel) {
		ProcessModel model = null;
		if ((data != null) && (newModel != null) && !TextUtils.isEmpty(newModel.getPackageName())) {
			model = data.get(newModel.getPackageName());
			if (model != null) {
				model.state = newModel.state;
				model.setSize(newModel.getSize());
				model.setDelay(newModel.getDelay());
				model.setSpeed(newModel.getSpeed());
				model.setMode(newModel.getMode());
				model.setInterval(newModel.getInterval());
				model.setTimeout(newModel.getTimeout());
			}
		}
		return model;
	}

	/**
	 * Type 3 selects the battery variant of the connect or read timeout. Values of zero or less,
	 * or above 90000, fall back to the default: a configured 120000 becomes 10000 when called with
	 * that default.
	 */
	public static int getCloudValue(int type, boolean isConn, int defaultValue) {
		boolean isBattery = false;
		if (type == 3) {
			isBattery = true;
		}

		int value = -1;
		if (isConn) {
			value = PowerCloudConfig.getConnTimeOutMs(isBattery, defaultValue);
		} else {
			value = PowerCloudConfig.getReadTimeOutMs(isBattery, defaultValue);
		}
		if ((value <= 0) || (value > 90000)) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Gets the scan level.
	 */
	public static int getScanLevel() {
		// 值的合法性：0-7（含7）
		int level = PowerCloudConfig.getQueryDataType(6);
		// Example: a configured 9 or -1 becomes 6, while 0 through 7 pass through.
		if ((level < 0) || (level > 7)) {
			level = 6;
		}
		return level;
	}

	/**
	 * Only 1 and 2 are accepted; anything else falls back to the default, which is 1 for
	 * preinstalled apps and 2 for local ones.
	 */
	public static int getPollingMode(boolean isPreinst) {
		int mode = 1;
		if (isPreinst) {
			mode = PowerCloudConfig.getPreinstCleanStrategy(1);
			if ((2 != mode) && (1 != mode)) {
				mode = 1;
			}
		} else {
			mode = PowerCloudConfig.getLocalCleanStrategy(2);
			if ((2 != mode) && (1 != mode)) {
				mode = 2;
			}
		}
		return mode;
	}

	/**
	 * The default is 2 for preinstalled apps and 5 otherwise; values 0 through 5 are kept, and
	 * others such as 7 revert to that default.
	 */
	public static int getRetryCount(boolean isPreinst) {
		int defaultValue;
		defaultValue = 2;
		if (!isPreinst) {
			defaultValue = 5;
		}

		int value = PowerCloudConfig.getQueryType(defaultValue, isPreinst);
		if ((value != 0) && (1 != value) && (2 != value) && (3 != value) && (4 != value) && (5 != value)) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Builds a deduplicated filter list from config tokens, matched case-insensitively; default
	 * expands to hide, system core and system-not-updated. Example: tokens h and default give
	 * three filters, since hide is added once. Returns null when the config yields no tokens, and
	 * an empty list when none match.
	 */
	public static List<ProcCloudDefine.CLOUD_APP_FILTER> getCloudFilters() {
		List<ProcCloudDefine.CLOUD_APP_FILTER> results = null;
		String[] containts = PowerCloudConfig.getAppFilters("default");
		if ((containts != null) && (containts.length > 0)) {
			results = new ArrayList<ProcCloudDefine.CLOUD_APP_FILTER>();
			for (String str : containts) {
				if (!TextUtils.isEmpty(str)) {
					if (str.equalsIgnoreCase("default")) {
						addFilter(results, ProcCloudDefine.CLOUD_APP_FILTER.FILTER_HIDE_APP);
						addFilter(results, ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSCORE_APP);
						addFilter(results, ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSNOUPDATE_APP);
					} else if (str.equalsIgnoreCase("h")) {
						addFilter(results, ProcCloudDefine.CLOUD_APP_FILTER.FILTER_HIDE_APP);
					} else if (str.equalsIgnoreCase("s")) {
						addFilter(results, ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSTEM_APP);
					} else if (str.equalsIgnoreCase("sc")) {
						addFilter(results, ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSCORE_APP);
					} else if (str.equalsIgnoreCase("su")) {
						addFilter(results, ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSUPDATE_APP);
					} else if (str.equalsIgnoreCase("snu")) {
						addFilter(results, ProcCloudDefine.CLOUD_APP_FILTER.FILTER_SYSNOUPDATE_APP);
					}
				}
			}
		}
		return results;
	}

	public static boolean isCloudEnabled() {
		boolean enabled = true;
		int value = PowerCloudConfig.getUseDyWhite(0);
		// Values outside 0 to 2 are treated as 0, which leaves the feature enabled.
		if ((value == 0) || (1 == value) || (2 == value)) {
		} else {
			value = 0;
		}

		// 0：开启；1：仅在无网络时开启；其它：关闭
		switch (value) {
		case 0:
			break;
		// With a network present this case falls through into default and disables; offline it
		// breaks and stays enabled.
		case 1:
			if (!NetworkUtil.isNetworkAvailable(MoSecurityApplication.getInstance().getApplicationContext())) {
				break;
			}
		default:
			enabled = false;
			break;
		}
		return enabled;
	}

	/**
	 * Configured seconds are converted to milliseconds; a negative value means one day, so 86400 s
	 * gives 86400000 ms, while 0 stays 0.
	 */
	public static long getCloudIntervalMillis() {
		long interval = PowerCloudConfig.getCacheTimeOutSec(0L);
		if (interval < 0L) {
			interval = 24L * 60 * 60;
		}
		return interval * 1000L;
	}

	/**
	 * Same as getCloudIntervalMillis, but a negative value becomes seven days, 604800 s or
	 * 604800000 ms.
	 */
	public static long getCloudCacheMillis() {
		long interval = PowerCloudConfig.getCacheDiedTimeSec(0L);
		if (interval < 0L) {
			interval = 24L * 60 * 60 * 7;
		}
		return interval * 1000L;
	}

	private static void applyDefaults(ProcessScanResult result) {
		if (result != null) {
			result.productId = 6001;
			result.cloudKey = "CLOUD_KEY_PLACEHOLDER";
			if (ProcCloudDefine.DEBUG) {
				Log.d("cm_power_cloud", "c:" + (int) result.productId);
			}
		}
	}

	/**
	 * Adds the filter only if it is non-null and absent, keeping the list free of duplicates.
	 */
	private static void addFilter(final List<ProcCloudDefine.CLOUD_APP_FILTER> filters, final ProcCloudDefine.CLOUD_APP_FILTER filter) {
		if ((filters != null) && (filter != null)) {
			if (!filters.contains(filter)) {
				filters.add(filter);
			}
		}
	}

	/**
	 * Set by the first createProcessFromItem call so the version is logged once.
	 */
	private static boolean versionLogged = false;
}
