package com.drarivik.cleaner.receiver;

import com.alterel.dao.LabelNameDao;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Posted only on a real uninstall, not on an update, to drop the stored label name of that
 * package.
 */
class PackageRemovedTask implements Runnable {

	final UninstallBroadcastReceiver receiver;
	final String packageName;

	PackageRemovedTask(final UninstallBroadcastReceiver receiver, final String package_name) {

		this.receiver = receiver;
		this.packageName = package_name;
	}

	@Override
	public void run() {
		new LabelNameDao(MoSecurityApplication.getInstance()).deleteByPkgName(packageName);
	}

}
