/*
 * Holds one download's state: a status code plus, depending on that status, its row URI, file path
 * or byte progress. The constructor sets only the status, and each chained with* method fills
 * further fields and returns the same object. Fields left unset stay null or 0; a status-4 info,
 * for example, has a URI but no path and zero bytes.
 */
package com.alterel.ui.app.download.model;

import android.net.Uri;

/**
 * 下载任务的状态信息
 */
public class TaskInfo {

	private Uri uri;

	private long totalBytes;

	private long currentBytes;

	private String filePath;

	/**
	 * 任务的状态：0 不存在，1 下载中，2 完成，3 用户暂停，4 失败，6 等待wifi
	 */
	private int status;

	public int getStatus() {
		return status;
	}

	public TaskInfo(int status) {
		this.status = status;
	}

	public TaskInfo withUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	public TaskInfo withFile(Uri uri, String filePath) {
		this.uri = uri;
		this.filePath = filePath;
		return this;
	}

	/**
	 * The byte counts are stored as read from the provider, so any caller computing a fraction
	 * must handle a totalBytes of 0.
	 */
	public TaskInfo withProgress(Uri uri, long currentBytes, long totalBytes) {
		this.uri = uri;
		this.currentBytes = currentBytes;
		this.totalBytes = totalBytes;
		return this;
	}

	public String getFilePath() {
		return filePath;
	}

	public Uri getUri() {
		return uri;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public long getCurrentBytes() {
		return currentBytes;
	}
}
