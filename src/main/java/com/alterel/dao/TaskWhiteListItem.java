package com.alterel.dao;

/**
 * One app on the task white list: its package, title and flag.
 */
public class TaskWhiteListItem {
	private final String packageName;
	private final String title;
	private final int flag;

	TaskWhiteListItem(String packageName, String title, int flag) {
		this.packageName = packageName;
		this.title = title;
		this.flag = flag;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	public int getFlag() {
		return flag;
	}
}
