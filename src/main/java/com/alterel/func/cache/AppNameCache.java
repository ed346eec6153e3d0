package com.alterel.func.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads app labels from the PackageManager and keeps them by package name, since loading a label
 * is slow. init() reads the labels of all installed apps in the background; any other package is
 * read when first asked for. A package that is not installed gives null and is not kept.
 */
public class AppNameCache {
	private static AppNameCache instance;

	private final Map<String, LabelNameModel> labels = new TreeMap<String, LabelNameModel>();

	public static synchronized AppNameCache getInstance() {
		if (instance == null) {
			instance = new AppNameCache();
		}
		return instance;
	}

	/**
	 * Reads the labels of all installed apps on a background thread.
	 */
	public void init() {
		new Thread("AppNameCache") {
			@Override
			public void run() {
				List<PackageInfo> packages = PackageCache.getInstance().getInstalledPackages();
				if (packages != null) {
					for (PackageInfo info : packages) {
						if (info != null) {
							getAppName(info.packageName, info);
						}
					}
				}
			}
		}.start();
	}

	/**
	 * The label of pkgName; info, when given, saves looking the package up.
	 */
	public String getAppName(String pkgName, PackageInfo info) {
		if (TextUtils.isEmpty(pkgName)) {
			return null;
		}
		synchronized (labels) {
			LabelNameModel model = labels.get(pkgName);
			if (model != null) {
				return model.labelName;
			}
		}
		String label = loadLabel(pkgName, info);
		if (label == null) {
			return null;
		}
		LabelNameModel model = new LabelNameModel();
		model.pkgName = pkgName;
		model.labelName = label;
		model.updateTime = System.currentTimeMillis();
		synchronized (labels) {
			labels.put(pkgName, model);
		}
		return label;
	}

	public String getLabel(String pkgName, PackageInfo info) {
		return getAppName(pkgName, info);
	}

	public String getAppLabel(String pkgName, PackageInfo info) {
		return getAppName(pkgName, info);
	}

	public String getTitle(String pkgName, PackageInfo info) {
		return getAppName(pkgName, info);
	}

	public String getName(String pkgName, PackageInfo info) {
		return getAppName(pkgName, info);
	}

	/**
	 * How many labels are kept.
	 */
	public int getCount() {
		synchronized (labels) {
			return labels.size();
		}
	}

	/**
	 * Up to limit kept labels from offset on, in package name order; a limit of 0 or less gives
	 * all the rest.
	 */
	public List<LabelNameModel> getLabelNames(int offset, int limit) {
		List<LabelNameModel> result = new ArrayList<LabelNameModel>();
		synchronized (labels) {
			int index = 0;
			for (LabelNameModel model : labels.values()) {
				if (index >= offset && (limit <= 0 || result.size() < limit)) {
					model.id = index;
					result.add(model);
				}
				index++;
			}
		}
		return result;
	}

	private static String loadLabel(String pkgName, PackageInfo info) {
		Context context = MoSecurityApplication.getInstance();
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo appInfo = (info != null && info.applicationInfo != null)
					? info.applicationInfo : pm.getApplicationInfo(pkgName, 0);
			CharSequence label = appInfo.loadLabel(pm);
			return label == null ? null : label.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
