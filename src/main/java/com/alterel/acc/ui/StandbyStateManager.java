package com.alterel.acc.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the standby feature across screens: when the last boost scan started (a standby
 * opened soon after counts as recently optimized), the processes that scan found, whether the
 * standby screen was sent away on purpose, and the moves to the accessibility settings and back.
 */
public class StandbyStateManager {
	private static StandbyStateManager instance = null;

	private long startTime = 0;
	private boolean flagged = false;
	private final List<ProcessModel> models = new ArrayList<ProcessModel>();

	public static synchronized StandbyStateManager getInstance() {
		if (instance == null) {
			instance = new StandbyStateManager();
		}
		return instance;
	}

	public synchronized void setBoostTime(long time) {
		this.startTime = time;
	}

	public synchronized long getStartTime() {
		return startTime;
	}

	public synchronized void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public synchronized boolean isFlagged() {
		return flagged;
	}

	/** The processes of the last boost scan, for the standby screen to offer. */
	public synchronized void setModels(List<ProcessModel> processes) {
		models.clear();
		if (processes != null) {
			models.addAll(processes);
		}
	}

	/** Brings the standby screen back to the front once the system screens are done. */
	public void restartActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, activity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/** Opens the system accessibility settings; false when no screen takes them. */
	public boolean openAccSettings(Activity activity) {
		if (activity == null) {
			return false;
		}
		try {
			setFlagged(true);
			activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
			return true;
		} catch (Exception e) {
			setFlagged(false);
			return false;
		}
	}
}
