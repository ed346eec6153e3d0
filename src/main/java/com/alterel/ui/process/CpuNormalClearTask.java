/*
 * Empties the activity's process list, but only when a content view exists and the list is
 * non-null and non-empty; otherwise nothing changes.
 */
package com.alterel.ui.process;

/** 清空进程列表任务 */
class CpuNormalClearTask implements Runnable {
	final CpuNormalActivity activity;

	CpuNormalClearTask(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (-1 != activity.resultScene) {
		}
		if (null != activity.contentView && null != activity.processes && !activity.processes.isEmpty()) {
			if (!activity.useExpandableList) {
				for (CpuProcessItem process : activity.processes) {
					if (!activity.hasRecentApps && null != process) {
					}
				}
			}
			activity.processes.clear();
		}
	}
}
