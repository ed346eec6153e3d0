package com.alterel.watcher;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the CPU watcher which apps have kept the CPU busy for a long time (ten minutes or more).
 */
public class AbnormalCpuTracker {
	static final long LONG_RUNNING_MS = 10 * 60 * 1000L;

	private static AbnormalCpuTracker instance = null;

	public static synchronized AbnormalCpuTracker getInstance() {
		if (instance == null) {
			instance = new AbnormalCpuTracker();
		}
		return instance;
	}

	public ArrayList<String> getLongRunningPackages() {
		ArrayList<String> packages = new ArrayList<String>();
		IProcessCpuManager manager = (IProcessCpuManager) IpcServiceManager.getInstance()
				.getService(IpcServiceManager.processCpuServiceName);
		if (manager == null) {
			return packages;
		}
		try {
			List<AbnormalCpuApp> apps = manager.getAbnormalCpuApps();
			if (apps != null) {
				for (AbnormalCpuApp app : apps) {
					if (app != null && !TextUtils.isEmpty(app.packageName) && app.duration >= LONG_RUNNING_MS
							&& !packages.contains(app.packageName)) {
						packages.add(app.packageName);
					}
				}
			}
		} catch (RemoteException e) {
			// The watcher went away: no long-running apps known.
		}
		return packages;
	}
}
