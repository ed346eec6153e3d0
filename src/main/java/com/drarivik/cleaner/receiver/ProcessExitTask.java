/*
 * Runs on the background thread after MainProcessReceiver gets its action in the UI process.
 * Unless a com.alterel.boost activity is on top, it stores -1 as ui_pid and kills the current
 * process.
 */
package com.drarivik.cleaner.receiver;

import android.content.Context;
import android.util.Log;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class ProcessExitTask implements Runnable {

	final MainProcessReceiver receiver;
	
	ProcessExitTask(final MainProcessReceiver receiver) {
	
		this.receiver = receiver;
	}

	@Override
	public void run() {
    	boolean runBoost = receiver.isBoostRunning();
        if (!runBoost) {
        	MoSecurityApplication app = MoSecurityApplication.getInstance();
        	Context ctx = app.getApplicationContext();
        	// ui_pid is cleared before the kill because killing the process's own pid ends it, so
        	// no later line runs.
        	AppSettings.getInstance(ctx).putInt("ui_pid", -1);
            Log.d("MainProcessReceiver", "onReceive Exit current process");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
	}
	
}
