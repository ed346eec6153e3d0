/*
 * Runnable that passes one package to AbnormalIgnoreManager.checkIgnore with arguments 1 and 1;
 * AbnormalIgnoreAlwaysTask passes 2 as the second.
 */
package com.alterel.process.abnormaldetection;

class AbnormalIgnoreOnceTask implements Runnable {
	
	final AbnormalNotifyActivity activity;
	final String pkgName;
	
	AbnormalIgnoreOnceTask(AbnormalNotifyActivity activity, String pkg){	
		this.activity = activity;
		this.pkgName = pkg;
	}
	
	@Override
	public void run() {
		AbnormalIgnoreManager.checkIgnore((byte)1
				, (byte)1, pkgName);
	}

}
