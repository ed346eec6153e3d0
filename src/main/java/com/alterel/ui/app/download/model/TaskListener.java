/*
 * Callback for each DownloadTask rebuilt after a change in the download provider.
 */
package com.alterel.ui.app.download.model;

/**
 * 监听下载任务的状态更新
 */
public interface TaskListener {

	/**
	 * Called by DownloadManager once per task on every change, while the manager's lock is held.
	 */
	void onTaskUpdated(DownloadTask task);

}
