/*
 * Ends the processes the activity collected. In expandable-list mode it calls cleanScannedModels;
 * otherwise it makes one ProcessKiller call per item. Afterwards it re-enables the swipe listener,
 * when there is one, even if the list was empty.
 */
package com.alterel.ui.process;

import android.os.RemoteException;

import com.alterel.func.process.ProcessKiller;
import com.alterel.func.process.ProcessModel;

/**
 * 优化任务
 */
class CpuNormalKillTask implements Runnable {
	final CpuNormalActivity activity;

	CpuNormalKillTask(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		/* 结束进程 */
		if (!activity.processes.isEmpty()) {
			if (activity.useExpandableList) {
				if (activity.scannedModels != null && activity.scannedModels.size() > 0) {
					long sum = 0;
					for (ProcessModel model : activity.scannedModels) {
						sum = model != null ? model.getMemorySize() + sum : sum;
					}
				}
				CpuStateHelper.cleanScannedModels(activity.scannedModels);
			} else {
				for (CpuProcessItem process : activity.processes) {
					// The package name is passed when recent apps were found or when priority is
					// at least 5; a priority-3 item without recent apps passes null.
					String packageName = activity.hasRecentApps ? process.packageName : process.priority >= 5 ? process.packageName : null;
					ProcessKiller.killBackgroundProcess(packageName);

					// The abnormal-package check runs only when there is a CPU service and
					// recent-apps mode is off. A RemoteException is printed and the loop moves on
					// to the next item.
					if (null == activity.cpuManager || activity.hasRecentApps || activity.useExpandableList) {
						continue;
					}

					try {
						activity.cpuManager.isAbnormalPackage(process.packageName);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (null != activity.swipeTouchListener) {
			activity.swipeTouchListener.setEnabled(true);
		}
	}
}
