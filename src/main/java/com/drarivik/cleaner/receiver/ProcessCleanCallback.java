/*
 * Receives the outcome of the screen-off process clean started by ProcessCleanTask. Scan results
 * are ignored. On a successful clean the released memory is stored as the screen-off free RAM
 * value, which ScreenUnlockThread reads, resets and shows in a toast.
 */
package com.drarivik.cleaner.receiver;

import android.content.Context;

import com.alterel.func.process.ProcessCleanModel;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;
import com.alterel.process.callback.ProcessScanCallback;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

class ProcessCleanCallback implements ProcessScanCallback {

	final ProcessCleanTask owner;
	
	ProcessCleanCallback( final ProcessCleanTask owner) {
		
		this.owner = owner;
	}

	@Override
	public void onScanFinished(List<ProcessModel> result) {
		
	}

	@Override
	public void onCleanFinished(ProcessCleanModel result) {
		
		Context appctx = MoSecurityApplication.getInstance().getApplicationContext();
		if(result.getResultCode() == ProcessCleanModel.CLEAN_RESULT.SUCCESS) {
			
			// The cast truncates the released amount to int before it is stored.
			int mCleanMemory = (int)(result.getReleaseMemory());
			AppSettings.getInstance(appctx).setFreeRamScreenOff(mCleanMemory);
		}
	}
	
}
