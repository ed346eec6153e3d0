package com.alterel.dao;

import android.content.Context;

import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps a process clean leaves alone, by package, with the user's flag; the list can be
 * switched off as a whole.
 */
public class TaskWhiteListDAO extends KeyListDao {

	public TaskWhiteListDAO(Context context) {
		this(context, "task_white_list");
	}

	TaskWhiteListDAO(Context context, String tableName) {
		super(context, tableName);
	}

	public List<TaskWhiteListItem> getAllItems() {
		List<TaskWhiteListItem> items = new ArrayList<TaskWhiteListItem>();
		for (ProcessModel model : getAll()) {
			items.add(new TaskWhiteListItem(model.getPackageName(), model.getTitle(), model.getFlag()));
		}
		return items;
	}

	public void setEnabled(boolean enabled) {
		AppSettings.getInstance(context).putBoolean(tableName + "_enabled", enabled);
	}
}
