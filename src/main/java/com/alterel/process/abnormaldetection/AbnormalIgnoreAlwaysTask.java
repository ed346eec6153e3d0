/*
 * Runnable that passes one package to AbnormalIgnoreManager.checkIgnore with arguments 1 and 2;
 * AbnormalIgnoreOnceTask passes 1 as the second.
 */
package com.alterel.process.abnormaldetection;

class AbnormalIgnoreAlwaysTask implements Runnable {
	
	final AbnormalNotifyActivity activity;
	final String pkgName;
	
	AbnormalIgnoreAlwaysTask(AbnormalNotifyActivity activity, String pkg){
		this.activity = activity;
		this.pkgName = pkg;
	}
	
	@Override
	public void run() {
		AbnormalIgnoreManager.checkIgnore((byte)1
				, (byte)2, pkgName);
	}

}
