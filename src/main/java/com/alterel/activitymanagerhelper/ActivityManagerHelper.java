package com.alterel.activitymanagerhelper;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the running app processes from the ActivityManager as the project's own
 * RunningAppProcessInfo copies.
 */
public class ActivityManagerHelper {

	/** Null when the ActivityManager gives no list. */
	public List<RunningAppProcessInfo> getRunningAppProcesses(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
		if (infos == null) {
			return null;
		}
		List<RunningAppProcessInfo> result = new ArrayList<RunningAppProcessInfo>(infos.size());
		for (ActivityManager.RunningAppProcessInfo info : infos) {
			result.add(new RunningAppProcessInfo(info));
		}
		return result;
	}
}
