/*
 * Runnable that divides free memory by 1024 twice and sets sceneValid when the result reaches the
 * cloud threshold, 1000 by default. It then reloads the frequent-start and CPU lists before
 * posting messages 4 and 2. Example: 1610612736 gives 1536, which is valid.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.func.process.MemoryInfo;

class AbnormalNotifyRefreshTask implements Runnable {

	final AbnormalNotifyActivity activity;
	
	AbnormalNotifyRefreshTask(AbnormalNotifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int freemem = (int)(MemoryInfo.getFreeMemory() / 1024 / 1024);
		int MIN_MEM = CloudConfig.getIntValue("abnormal_detection_notify_key"
    			, "abnormal_detection_notify_freqstart_killbackground_threshold"
    			, 1000);
		if (freemem >= MIN_MEM){
			activity.sceneValid = true;
		} else {
			activity.sceneValid = false;
		}
		activity.loadFreqStartApps();
		activity.loadCpuApps();
		activity.notifyHandler.sendEmptyMessage(4);
		activity.notifyHandler.sendEmptyMessage(2);
	}

}
