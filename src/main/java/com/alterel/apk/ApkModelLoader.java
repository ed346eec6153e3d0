package com.alterel.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alterel.model.APKModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Reads an APK file into an APKModel: its app, label and version, and, against the installed
 * apps, whether it is installed and whether it only backs up the installed version.
 */
public class ApkModelLoader {
	private final Context context;
	private final HashMap<String, Integer> installedVersions = new HashMap<String, Integer>();

	public ApkModelLoader(Context context) {
		this.context = context;
	}

	/** Takes a snapshot of the installed apps and their versions. */
	public void prepare() {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		synchronized (installedVersions) {
			installedVersions.clear();
			if (packages != null) {
				for (PackageInfo info : packages) {
					installedVersions.put(info.packageName, info.versionCode);
				}
			}
		}
	}

	public APKModel load(File file) {
		APKModel model = new APKModel(file.getAbsolutePath());
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
		if (info == null) {
			model.setBroken(true);
			model.setChecked(false);
			return model;
		}
		model.setPackageName(info.packageName);
		model.setVersion(info.versionName, info.versionCode);
		ApplicationInfo app = info.applicationInfo;
		if (app != null) {
			app.sourceDir = file.getAbsolutePath();
			app.publicSourceDir = file.getAbsolutePath();
			CharSequence label = app.loadLabel(pm);
			if (label != null) {
				model.setTitle(label.toString());
			}
		}
		Integer installed;
		synchronized (installedVersions) {
			installed = installedVersions.get(info.packageName);
		}
		model.type = installed != null ? 2 : 4;
		model.setBackup(installed != null && installed.intValue() == info.versionCode);
		// Files of installed apps can go; others are kept unless the user checks them.
		model.setChecked(installed != null);
		return model;
	}
}
