package com.alterel.ui.process;

import java.util.List;

/**
 * Loads the installed apps of the add screen off the UI thread, sorts them and hands the list to
 * the adapter on the UI thread.
 */
class LoadAppsTask implements Runnable {
	final ProcessAddMoreActivity activity;

	LoadAppsTask(ProcessAddMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<AppItem> apps = activity.sortApps(activity.loadInstalledApps());
		if (apps == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.appList = apps;
				activity.adapter.setItems(apps);
			}
		});
	}
}
