/*
 * Timer task that runs a ProcessCleaner with ProcessCleanCallback and then resets the watcher
 * service. It does this only if the screen is still off when the task fires. TimerRestartTask
 * schedules it 30 s after screen-off.
 */
package com.drarivik.cleaner.receiver;

import com.alterel.func.process.ProcessCleaner;
import com.alterel.watcher.WatcherServiceManager;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.NetworkUtil;

import java.util.TimerTask;

class ProcessCleanTask extends TimerTask {

	final TimerRestartTask owner;
	
	ProcessCleanTask(TimerRestartTask owner) {
	
		this.owner = owner;
	}

	@Override
	public void run() {
    	if(!ScreenState.getInstance().isScreenOn()) {
    		ProcessCleaner mProcessCleaner = new ProcessCleaner();
    		if(!NetworkUtil.isNetworkConnected(MoSecurityApplication.getInstance().getApplicationContext())) {
    			// With no network connection, filter value 16 is applied before cleaning.
    			mProcessCleaner.setFilter(16);
    		}
    		
    		mProcessCleaner.setCallback(new ProcessCleanCallback(this));
    		mProcessCleaner.clean();
    		WatcherServiceManager.getInstance().resetWatch();
    	}
    }
	
}
