/*
 * Runnable that calls stopAll on the activity's autostartService when it is not null, printing a
 * RemoteException instead of passing it on.
 */
package com.alterel.process.abnormaldetection;

import android.os.RemoteException;

/**
 * 跨进程通信
 */
class RemoteCpuStopTask implements Runnable {

	final AbnormalNotifyActivity activity;
	
	RemoteCpuStopTask(AbnormalNotifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		if (activity.autostartService != null){
			try {
				activity.autostartService.stopAll();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
