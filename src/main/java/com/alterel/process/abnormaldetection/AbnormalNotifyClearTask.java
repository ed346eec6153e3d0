/*
 * Runnable that wraps each item of the list in a ProcessAbnormalTarget with status 0. The type is
 * 2 for a FreqStartApp, 1 for an AbnormalCpuApp, and left unset otherwise. The caller's own list
 * object is then emptied.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.func.process.ProcessAbnormalTarget;
import com.alterel.watcher.AbnormalCpuApp;

import java.util.List;

class AbnormalNotifyClearTask implements Runnable {
	
	final AbnormalNotifyActivity activity;
	final List items;
	
	AbnormalNotifyClearTask(AbnormalNotifyActivity activity, List items){
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void run() {
		for (Object item : items){
			ProcessAbnormalTarget target = new ProcessAbnormalTarget();
			target.setTarget(item);
			target.setStatus(0);
			if (item instanceof FreqStartApp){
				target.setType(2);
			} else {
				if (item instanceof AbnormalCpuApp){
					target.setType(1);
				}
			}
		}
		items.clear();
	}
}
