/*
 * Receives CPU scan results and copies each reported process into the activity's process list as
 * an unselected CpuProcessItem. Only result codes 2 and 3 add items, and code 3 also switches the
 * activity to recent-apps mode. The incoming list is cleared afterwards, and the activity is asked
 * to refresh its state for every code.
 */
package com.alterel.ui.process;

import java.util.List;

/**
 * CPU 加载任务回调接口实现
 */
class CpuLoadCallback implements ResultCallback {
	final CpuLoadRunnable task;

	CpuLoadCallback(CpuLoadRunnable task) {
		this.task = task;
	}

	@Override
	public void onResult(int code, List<ProcessUsageInfo> processes) {
		switch (code) {
		case 2:
		case 3:
			if (null != processes && processes.size() > 0) {
				if (code == 3) {
					task.activity.hasRecentApps = true;
				}
				for (ProcessUsageInfo process : processes) {
					CpuProcessItem process2 = new CpuProcessItem();
					process2.packageName = process.packageName;
					process2.priority = process.priority;

					if (!task.activity.hasRecentApps) {
						process2.currentValue = process.currentValue;
						// Percent is the growth over the baseline, using integer division:
						// baseline 40 and current 50 give 10 * 100 / 40 = 25. A zero baseline, or
						// no growth, gives 100.
						process2.percent = process.baselineValue > 0
								&& process.currentValue > process.baselineValue ? (process.currentValue
										- process.baselineValue) * 100
										/ process.baselineValue : 100;
					}

					process2.selected = false;
					task.activity.processes.add(process2);
				}
				processes.clear();
			}
			break;

		default:
			break;
		}
		task.activity.refreshState();
	}

}
