/*
 * Runnable posted for a frequent-start app when roote is set. It calls the root keeper client with
 * the package name and ignores the result.
 */
package com.alterel.process.abnormaldetection;

import com.ixvatra.security.root.RootKeeperClient;

final class ProcessStopTask implements Runnable {
	final String packageName;
	
	ProcessStopTask(String packageName) {
		this.packageName = packageName;
	}
	
	@Override
	public void run() {
		RootKeeperClient.getInstance().isPermitted(packageName);
	}
}
