package com.alterel.activitymanagerhelper;

import android.content.Context;

import com.cmcm.rtstub.RtStub;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes as the project's RunningAppProcessInfo copies. A root-tool
 * handle may be attached; without a root connection the list comes from the ActivityManager.
 */
public class ProcessInfoHelper {
	private RtStub rtStub;

	public void attach(RtStub stub) {
		this.rtStub = stub;
	}

	/** Never null; empty when the system gives no list. */
	public List<RunningAppProcessInfo> getRunningAppProcesses(Context context) {
		List<RunningAppProcessInfo> result = new ActivityManagerHelper().getRunningAppProcesses(context);
		return result != null ? result : new ArrayList<RunningAppProcessInfo>();
	}
}
