/*
 * Lets the app end its UI process while the screen is off. sendActionBroadcast sends a broadcast
 * restricted to the app's own package. onReceive, in the UI process only, posts ProcessExitTask to
 * the background handler. That task calls isBoostRunning and skips the exit while a matching
 * activity is on top.
 */
package com.drarivik.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.util.ForegroundAppUtil;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

public class MainProcessReceiver extends BroadcastReceiver {

    /**
     * Private action string; onReceive ignores every other action.
     */
    private static final String ACTION1 = "com.drarivik.cleaner.receiver.MainProcessReceiver.Action1";
    /**
     * Package name cached in a static after the first lookup in isAllowed.
     */
    private static String pkgName = null;

    /**
     * Nothing is sent for a null context or when isAllowed is false.
     */
    public static void sendActionBroadcast(Context context)
    {
    	if (null != context
    			&& isAllowed(context)) {
	        Intent intent = new Intent(ACTION1);
	        intent.setPackage(MoSecurityApplication.getInstance().getPackageName());
	        context.sendBroadcast(intent);
    	}
    }

	/**
	 * The UI process may always send. Any other process may send only if ForegroundAppUtil reports
	 * the app's package as alive under this context's uid.
	 */
	private static boolean isAllowed(Context context) {
		if (AppRuntime.isUiProcess()) {
			return true;
		}

		if (TextUtils.isEmpty(pkgName)) {
			pkgName = MoSecurityApplication.getInstance().getPackageName();
		}

		boolean liveState = ForegroundAppUtil.isAppAlive(pkgName,
				context.getApplicationInfo().uid);

		return liveState;
	}
    
    /**
     * In processes other than the UI process the broadcast is received but has no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals(ACTION1))
        {
        	if (AppRuntime.isUiProcess()){
        		BackgroundThread.getHandler().post(new ProcessExitTask(this));
        	}
        }
    }

    /**
     * Asks for a single top activity. Returns true if any returned component's package name
     * contains com.alterel.boost as a substring; a null list or null entries give false.
     */
    final boolean isBoostRunning() {
        List<ComponentName> activityList = ForegroundAppUtil.getTopActivities(1);
        boolean isRunning = false;
        if (activityList != null) {
            for (int i = 0; i < activityList.size(); i++) {
                if (i + 1 <= activityList.size() && activityList.get(i) != null) {
                    if (activityList.get(i).getPackageName() != null
                            && activityList.get(i).getPackageName()
                            .contains("com.alterel.boost")) {
                        isRunning = true;
                        break;
                    }
                }
            }
        }
        return isRunning;
    }
}
