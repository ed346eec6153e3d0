/*
 * Runnable that removes one package's entries from the CPU option history cache.
 * UninstallBroadcastReceiver posts it to the background thread when a package is freshly
 * installed.
 */
package com.drarivik.cleaner.receiver;

import com.alterel.func.cache.CpuOptionHistoryCache;

class CpuHistoryClearTask implements Runnable {

	final UninstallBroadcastReceiver receiver;
	final String packageName;
	
	CpuHistoryClearTask(final UninstallBroadcastReceiver receiver, final String package_name) {
		
		this.receiver = receiver;
		this.packageName = package_name;
	}
	
	@Override
	public void run() {
		CpuOptionHistoryCache.getInstance().removePackage(packageName);
	}
	
}
