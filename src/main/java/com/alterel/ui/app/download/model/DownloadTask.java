/*
 * Pairs a download's TaskInfo state with the apkid of its record. DownloadManager fills both while
 * reading rows, and listeners read them.
 */
package com.alterel.ui.app.download.model;

import client.core.model.ClientScanItem;

/**
 * 下载任务，包含下载任务的状态信息和apkid
 */
public class DownloadTask extends ClientScanItem {

	/**
	 * Set for every task that queryTasks builds.
	 */
	TaskInfo info;

	String apkId;

	public TaskInfo getInfo() {
		return info;
	}

	public void setInfo(TaskInfo info) {
		this.info = info;
	}

	public String getApkId() {
		return apkId;
	}

	public void setApkId(String apkId) {
		this.apkId = apkId;
	}

}
