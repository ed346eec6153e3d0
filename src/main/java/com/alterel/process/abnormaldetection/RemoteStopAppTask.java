/*
 * Runnable that asks the activity's autostartService to stop one package. It does nothing when the
 * service is null and prints any RemoteException instead of passing it on.
 */
package com.alterel.process.abnormaldetection;

import android.os.RemoteException;

/**
 * 跨进程通信
 */
class RemoteStopAppTask implements Runnable {

	final AbnormalNotifyActivity activity;
	final String pkgName;
	
	RemoteStopAppTask(AbnormalNotifyActivity activity, String pkg){
		this.activity = activity;
		this.pkgName = pkg;
	}
	
	@Override
	public void run(){
		if (activity.autostartService != null){
			try {
				activity.autostartService.stopApp(pkgName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
