/*
 * Arms an elapsed-time alarm 3 seconds past the system screen-off timeout, and listens for that
 * alarm's broadcast and for user-present. startWatch registers an app-launch callback and sets the
 * alarm. stopWatch removes both. If a start time was recorded and four hours of elapsed time have
 * passed since the last report, stopWatch also schedules a report 5 seconds later. The receiver,
 * the launch callback and the report task all hold this monitor and share its fields.
 */
package com.alterel.boost.sceneengine.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.alterel.common.TopAppProvider;
import com.alterel.prefs.AppSettings;
import com.alterel.util.ForegroundAppUtil;
import com.alterel.watcher.BackgroundThread;
import com.alterel.watcher.AppLaunchWatcher;
import com.ixvatra.security.MoSecurityApplication;

// watches the screen staying on past its timeout and reports it
public class ScreenKeepOnMonitor {
    private static ScreenKeepOnMonitor instance;
    boolean watching;
    /**
     * True only between startWatch arming the alarm and the next stopWatch, so stopWatch returns
     * early when no alarm was set.
     */
    private boolean armed = false;
    /**
     * Elapsed-realtime start of the keep-on period; 0 means none, and the report task resets it to
     * 0 after sending.
     */
    long screenOffStart = 0;
    private static String infocTag = "ScreenKeepOnInfoc";
    private Context context;
    private AlarmManager alarmManager;
    AppLaunchWatcher screenWatcher;
    private PendingIntent alarmIntent;
    private AppLaunchCallback watchCallback;
    private ScreenAbnormalReceiver receiver;
    private AppSettings prefs;

    // singleton
    public static ScreenKeepOnMonitor getInstance() {
        synchronized(ScreenKeepOnMonitor.class) {
            if (instance == null) {
                instance = new ScreenKeepOnMonitor();
            }
            return instance;
        }
    }

    private ScreenKeepOnMonitor() {
        watching = false;
        receiver = new ScreenAbnormalReceiver(this);
        context = MoSecurityApplication.getInstance().getApplicationContext();

		if (context != null) {
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The alarm and the receiver filter use the same action string, so the alarm's
			// broadcast reaches this monitor's receiver.
			alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(
					"com.alterel.screenabnormalwatcher"), PendingIntent.FLAG_UPDATE_CURRENT);

			screenWatcher = AppLaunchWatcher.getInstance(context);
			watchCallback = new AppLaunchCallback(this);

			prefs = AppSettings.getInstance(context);

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.alterel.screenabnormalwatcher");
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // register report receiver
            context.registerReceiver(receiver, filter);
        }
	}

    public void stopWatch() {
        // context and alarmIntent stay null if the application context was null in the
        // constructor.
        if (context == null || alarmIntent == null || !armed) {
            return;
        }
        if (prefs == null) {
            return;
        }

        // watch down
        watching = false;
        screenWatcher.removeLaunchNotify(watchCallback);
        alarmManager.cancel(alarmIntent);
        armed = false;

        // stop report: check protective time first
        if (screenOffStart != 0) {
            long lastReport = prefs.getLong2("screenkeeponinfoc_watcher_period_sp_key", 0);
            // Elapsed realtime restarts at boot, so a stored value larger than now also allows a
            // report; for example, a stored 1,000,000,000 ms against 5,000,000 ms now.
            if (SystemClock.elapsedRealtime() - lastReport > 4 * 60 * 60 * 1000
                    || SystemClock.elapsedRealtime() < lastReport) { // check 4h
                // start scheduled report
                prefs.putLong("screenkeeponinfoc_watcher_period_sp_key", SystemClock.elapsedRealtime());
                BackgroundThread.getHandler().postDelayed(new ScreenKeepOnReportTask(this), 5000);
            }
        }
    }

    /**
     * start watch: arms an alarm 3s after the screen-off timeout
     */
	public void startWatch() {
		if (context == null && !isTopAppSelf()) {
			return;
		}
		// A missing timeout setting reads as 0 and disables the watch.
		final long screenOffTime = Settings.System.getLong(MoSecurityApplication.getInstance()
				.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
		if (screenOffTime == 0) {
			return;
		}
		screenWatcher.setListener(watchCallback);
		// For example, a 30,000 ms timeout at elapsed 100,000 ms sets the alarm for 133,000 ms.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME, screenOffTime
				+ SystemClock.elapsedRealtime() + 3000, alarmIntent); // 3s longer, protection
		armed = true;
	}

    private boolean isTopAppSelf() {
        String topPkg = ForegroundAppUtil.getTopAppPackage();
        String top = TopAppProvider.getInstance().getTopPackage(false);
        // True only when both sources name the same non-empty package.
        return !TextUtils.isEmpty(top) && top.equals(topPkg);
    }
}
