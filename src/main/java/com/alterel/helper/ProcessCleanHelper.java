package com.alterel.helper;

import android.content.Intent;
import android.net.Uri;

import com.alterel.settings.WhiteListManager;
import com.ixvatra.security.monitor.MonitorListener;
import com.ixvatra.security.monitor.MonitorManager;

/**
 * Keeps the cleaner's cache white list in step with the installed apps: an app that is removed is
 * dropped from it.
 */
public class ProcessCleanHelper implements MonitorListener {

	private static ProcessCleanHelper instance = null;

	public static synchronized void init() {
		if (instance == null) {
			instance = new ProcessCleanHelper();
			MonitorManager.getInstance().addListener(MonitorManager.EVENT_PACKAGE_REMOVED, instance, 0);
		}
	}

	/** param2 is the PACKAGE_REMOVED intent; an update (EXTRA_REPLACING) keeps the entry. */
	@Override
	public int onEvent(int eventType, Object param1, Object param2) {
		if (param2 instanceof Intent) {
			Intent intent = (Intent) param2;
			Uri data = intent.getData();
			if (data != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				String packageName = data.getSchemeSpecificPart();
				if (WhiteListManager.hasCachePackage(packageName)) {
					WhiteListManager.removeCachePackage(packageName);
				}
			}
		}
		return 0;
	}
}
