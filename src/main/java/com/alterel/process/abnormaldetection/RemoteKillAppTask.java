/*
 * Runnable that asks the activity's cpuManager to kill one package. It does nothing when
 * cpuManager is null and prints any RemoteException instead of passing it on.
 */
package com.alterel.process.abnormaldetection;

import android.os.RemoteException;

/**
 * 跨进程通信
 */
class RemoteKillAppTask implements Runnable {

	final AbnormalNotifyActivity activity;
	final String pkgName;
	
	RemoteKillAppTask(AbnormalNotifyActivity activity, String pkg){
		this.activity = activity;
		this.pkgName = pkg;
	}
	
	@Override
	public void run(){
		if (activity.cpuManager != null){
			try {
				activity.cpuManager.killApp(pkgName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
