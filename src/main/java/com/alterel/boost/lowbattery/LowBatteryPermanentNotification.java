/*
 * Drives the ongoing low-battery-mode notification (id 513) and the monitoring that runs while the
 * mode is on. start shows the base notification, removes notification 512, registers the launch
 * listener and the locale receiver, and schedules a four-hour ModeTimerTask; stop cancels 513 and
 * unregisters both. The helper classes share package-private fields: AppLaunchListener fills
 * launchedPackages and calls scanProcesses, ProcessScanCallback fills pendingProcesses and
 * requests mode 7 through sendRemoteMode, and the screen-off tasks read screenOff. Lists stored
 * with putExtra supply the text for positions 3 to 6.
 */
package com.alterel.boost.lowbattery;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.boost.R;
import com.alterel.boost.acc.ui.LowBatteryModeSettingActivity;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.process.ProcessModel;
import com.alterel.notification.NotificationHelper;
import com.alterel.prefs.AppSettings;
import com.alterel.report.boost.BoostStatReport;
import com.alterel.report.boost.BoostStatReportAction;
import com.alterel.synipc.INotifyManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.watcher.AbnormalCpuApp;
import com.alterel.watcher.AppLaunchWatcher;
import com.alterel.watcher.BackgroundThread;
import com.alterel.watcher.IAppLaunchNotify;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class LowBatteryPermanentNotification {

	/**
	 * Created lazily by getInstance; it keeps the context from the first call and ignores contexts
	 * passed later.
	 */
	private static LowBatteryPermanentNotification instance;
	private boolean isAndroidL = false;
	/**
	 * The last position passed to setModeAndShow; refresh and LocaleChangeReceiver read it.
	 */
	int mode = 0;
	/**
	 * A non-daemon timer; ModeTimerTask keeps scheduling new tasks on this same timer.
	 */
	Timer timer = new Timer(false);
	private Map<Integer, Object> extras = new HashMap<Integer, Object>();
	private BroadcastReceiver localeReceiver = new LocaleChangeReceiver(this);
	/**
	 * Null until a scan completes with items; positions 7 and 8 of showNotification read its size.
	 */
	ArrayList<ProcessModel> pendingProcesses;
	/**
	 * Written by ProcessScanCallback each time a scan completes.
	 */
	long lastCallbackTime; // default 0
	/**
	 * Size of launchedPackages at the last launch of the top app; AppLaunchListener scans only
	 * when the size rises above it.
	 */
	int lastAbnormalCount = 0;
	List<String> launchedPackages = new ArrayList<String>();
	/**
	 * These flags let register and unregister be called repeatedly without adding or removing a
	 * listener twice.
	 */
	private boolean watcherRegistered = false;
	/**
	 * onScreenOff clears it and onScreenOn sets it; the delayed tasks posted at screen-off act
	 * only while it is still false.
	 */
	boolean screenOff = false;
	private boolean receiverRegistered = false;
    private IAppLaunchNotify launchListener = new AppLaunchListener(this);

	Context context;

	/**
	 * isAndroidL decides which of two background views showNotification makes visible.
	 */
	private LowBatteryPermanentNotification(Context context) {
		super();
		this.context = context;
		if (Build.VERSION.SDK_INT >= 21) {
			isAndroidL = true;
		}
	}

	/**
	 * Locking on the class keeps concurrent first calls from creating two instances.
	 */
	public static LowBatteryPermanentNotification getInstance(Context context) {
		synchronized (LowBatteryPermanentNotification.class) {
			if (instance == null) {
				instance = new LowBatteryPermanentNotification(context);
			}
			return instance;
		}
	}

    /**
     * Only mode 7 (the alert) is reset: sends 0 to the remote service; the local mode field stays
     * unchanged.
     */
    public void refresh(){
        if (mode==7){
            sendRemoteMode(0);
        }
    }

    @SuppressLint("InlinedApi")
	public void showNotification(int position) {
        Notification notification = new Notification();
        notification.icon = R.drawable.main_icon;
        notification.flags = Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_NO_CLEAR;

        RemoteViews views;
        views = new RemoteViews(MoSecurityApplication.getInstance()
                .getPackageName(),
                R.layout.notification_layout_01);
        // API 21 and above show the push_background_m_tv view and hide the other one.
        if (isAndroidL) {
            views.setViewVisibility(R.id.push_background_tv,View.GONE);
            views.setViewVisibility(R.id.push_background_m_tv, View.VISIBLE);
        }else{
            views.setViewVisibility(R.id.push_background_tv,View.VISIBLE);
            views.setViewVisibility(R.id.push_background_m_tv, View.GONE);
        }
        views.setTextViewText(R.id.push_notify_content_title, context
                .getString(R.string.asus_low_battery_mode_permanent_notify_title));

		Intent intent = null;
        switch (position) {
        case 0:
        default:
        	views.setImageViewResource(R.id.push_notif_logo_iv, R.drawable.low_power_on_notification);
            views.setViewVisibility(R.id.push_notify_content_text,View.GONE);
            intent = LowBatteryModeSettingActivity.createIntent(context, 2, false, null, 0);
            break;
        case 6:
        	views.setImageViewResource(R.id.push_notif_logo_iv, R.drawable.low_power_on_notification);
        	views.setViewVisibility(R.id.push_notify_content_text,View.VISIBLE);
        	try {
        		// Only the size of the stored list is used here.
        		ArrayList<?> cleanedApps = (ArrayList<?>) getExtra(6);
        		views.setTextViewText(R.id.push_notify_content_text,  Html.fromHtml(context.getString(R.string.asus_time_line_low_battery_mode_auto_clean, cleanedApps.size())));
        		intent = LowBatteryModeSettingActivity.createIntent(context, 2, false, null, 6);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	break;
        case 7:
        	views.setImageViewResource(R.id.push_notif_logo_iv, R.drawable.low_power_on_alert_notification);
            views.setViewVisibility(R.id.push_notify_content_text,View.VISIBLE);
            // The count is capped at 4: 6 pending processes show 4, 3 show 3. pendingProcesses
            // must already be set by a completed scan.
            views.setTextViewText(R.id.push_notify_content_text, Html.fromHtml(context.getString(R.string.asus_low_battery_mode_permanent_notify_subtitle,pendingProcesses.size()>4?4:pendingProcesses.size())));
			intent = LowBatteryModeSettingActivity.createIntent(context, 2, false, LowBatteryController.toPowerLowApps(pendingProcesses), 7);
			break;
        case 8:
        	views.setImageViewResource(R.id.push_notif_logo_iv, R.drawable.low_power_on_notification);
            views.setViewVisibility(R.id.push_notify_content_text,View.VISIBLE);
            views.setTextViewText(R.id.push_notify_content_text, Html.fromHtml(context.getString(R.string.asus_time_line_low_battery_mode_clean_byself,pendingProcesses.size()>4?4:pendingProcesses.size())));
			intent = LowBatteryModeSettingActivity.createIntent(context, 2, false, null, 8);
            break;
        case 3:
        	views.setImageViewResource(R.id.push_notif_logo_iv, R.drawable.low_power_on_alert_notification);
            views.setViewVisibility(R.id.push_notify_content_text,View.VISIBLE);
            try {
            	// Builds a comma-separated list of app names with no trailing comma; for apps A, B
            	// and C the text gets "A,B,C".
            	ArrayList<AbnormalCpuApp> apps = (ArrayList<AbnormalCpuApp>) getExtra(3);
            	if (apps == null || apps.isEmpty()) {
            		return;
            	}
            	StringBuilder packageNameString = new StringBuilder();
            	for (int i = 0; i < apps.size(); i++) {
            		if (i != apps.size() - 1) {
            			packageNameString.append(AppNameCache.getInstance()
            					.getAppName(apps.get(i).pkgName, null))
            					.append(",");
            		} else {
            			packageNameString.append(AppNameCache.getInstance()
            					.getAppName(apps.get(i).pkgName, null));
            		}
            	}
            	views.setTextViewText(R.id.push_notify_content_text,  Html.fromHtml(context.getString(R.string.asus_low_battery_mode_permanent_notify_cpu, packageNameString)));
                intent = LowBatteryModeSettingActivity.createIntent(context, 2, false,apps, 3);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        	break;
        case 4:
        	views.setImageViewResource(R.id.push_notif_logo_iv, R.drawable.low_power_on_notification);
            views.setViewVisibility(R.id.push_notify_content_text,View.VISIBLE);
            try {
            	// Reads the same key 3 as position 3, but does not pass the list to the activity.
            	ArrayList<AbnormalCpuApp> superCpuApps = (ArrayList<AbnormalCpuApp>) getExtra(3);
            	if (superCpuApps == null || superCpuApps.isEmpty()) {
            		return;
            	}
            	StringBuilder packageNameString = new StringBuilder();
            	for (int i = 0; i < superCpuApps.size(); i++) {
            		if (i != superCpuApps.size() - 1) {
            			packageNameString.append(AppNameCache.getInstance()
            					.getAppName(superCpuApps.get(i).pkgName, null))
            					.append(",");
            		} else {
            			packageNameString.append(AppNameCache.getInstance()
            					.getAppName(superCpuApps.get(i).pkgName, null));
            		}
            	}
            	views.setTextViewText(R.id.push_notify_content_text,  Html.fromHtml(context.getString(R.string.asus_low_battery_mode_cpu_result, packageNameString)));
                intent = LowBatteryModeSettingActivity.createIntent(context, 2, false, null, 4);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        	break;
        case 5:
        	views.setImageViewResource(R.id.push_notif_logo_iv, R.drawable.low_power_on_notification);
            views.setViewVisibility(R.id.push_notify_content_text,View.VISIBLE);
            try {
            	// Same name-joining as case 3, applied to the apps stored under key 5.
            	ArrayList<FreqStartApp> restartfreqs = (ArrayList<FreqStartApp>) getExtra(5);
            	if (restartfreqs == null || restartfreqs.isEmpty()) {
            		return;
            	}
            	StringBuilder packageNameString = new StringBuilder();
            	for (int i = 0; i < restartfreqs.size(); i++) {
            		if (i != restartfreqs.size() - 1) {
            			packageNameString.append(AppNameCache.getInstance()
            					.getAppName(restartfreqs.get(i).pkgName, null))
            					.append(",");
            		} else {
            			packageNameString.append(AppNameCache.getInstance()
            					.getAppName(restartfreqs.get(i).pkgName, null));
            		}
            	}
                views.setTextViewText(R.id.push_notify_content_text,  Html.fromHtml(context.getString(R.string.asus_low_battery_mode_fre_start, packageNameString)));
				intent = LowBatteryModeSettingActivity.createIntent(context, 2, false, null, 5);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        	break;
        }
        notification.contentView = views;
		// Request code 0 with FLAG_UPDATE_CURRENT means every position reuses one PendingIntent,
		// and the newest intent's extras replace the old ones.
		PendingIntent pendingIntent = PendingIntent.getActivity(MoSecurityApplication.getInstance(),0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id makes each call replace the previous notification; stop cancels the same
        // id.
        nm.notify(513, notification);
        // Only non-base positions are reported.
        if (position != 0) {
        	new BoostStatReport().setPosition(position).setAction(0).report();
        }
	}

	/**
	 * Asks the remote notify service to start its low-battery notification; nothing happens if the
	 * service is null, and RemoteException is ignored.
	 */
	public void notifyModeOn() {
		try {
			INotifyManager notifyService = (INotifyManager) IpcServiceManager
					.getInstance().getService(
							IpcServiceManager.notifyServiceName);
			if (notifyService != null) {
				notifyService.startLowBatteryNotification();
			}
		} catch (RemoteException e) {
		}
	}

	public void notifyModeOff() {
		try {
			INotifyManager notifyService = (INotifyManager) IpcServiceManager
					.getInstance().getService(
							IpcServiceManager.notifyServiceName);
			if (notifyService != null) {
				notifyService.stopLowBatteryNotification();
			}
		} catch (RemoteException e) {
		}
	}

	/**
	 * Order of startup: show the base notification, remove 512, clear and register the launch
	 * listener, register the locale receiver, report action 1 with the stored start time in
	 * seconds, and arm the timer.
	 */
	public void start() {
		showNotification(0);
		NotificationHelper.getInstance().removeNotification(512);
		registerLaunchListener();
		registerLocaleReceiver();
		new BoostStatReportAction().setAction(1).setTime(AppSettings.getInstance(context).getLastAsusLowBatteryModeStartTime() / 1000L).report();
		try {
			// 4 * 60 * 60 * 1000 = 14,400,000 ms, four hours. The task carries the current start
			// time so that a later run can tell whether the mode is still the same session.
			timer.schedule(new ModeTimerTask(this, AppSettings.getInstance(context).getLastAsusLowBatteryModeStartTime()), 4 * 60 * 60 * 1000);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();	
		}
	}

	/**
	 * The timer is not cancelled here; a pending ModeTimerTask stops its own chain when the mode
	 * is off or the start time has changed.
	 */
	public void stop() {
		NotificationManager notification = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			notification.cancel(513);
		} catch (Exception e) {
		}
		unregisterLaunchListener();
		unregisterLocaleReceiver();
	}

	@SuppressLint("InlinedApi")
	public void sendRemoteMode(int position) {
		try {
			INotifyManager notifyService = (INotifyManager) IpcServiceManager
					.getInstance().getService(
							IpcServiceManager.notifyServiceName);
			if (notifyService != null) {
				notifyService.setLowBatteryMode(position);
			}
		} catch (RemoteException e) {
		}
	}

	/**
	 * Only acts while the stored setting says the mode is open; otherwise neither mode nor the
	 * notification changes.
	 */
	public void setModeAndShow(int mode) {
		if (AppSettings.getInstance(MoSecurityApplication.getInstance())
				.isLowBatteryModelAsusOpened()) {
			this.mode = mode;
			showNotification(mode);
		}
	}

	/**
	 * A second put with the same key replaces the earlier value.
	 */
	public void putExtra(int name, Object obj) {
		extras.put(name, obj);
	}

	public Object getExtra(int name) {
		return extras.get(name);
	}

	/**
	 * Listens for ACTION_LOCALE_CHANGED.
	 */
	private void registerLocaleReceiver() {
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
			context.registerReceiver(localeReceiver, filter);
			receiverRegistered = true;
		}
	}

	private void unregisterLocaleReceiver() {
		if (receiverRegistered) {
			context.unregisterReceiver(localeReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Clears the launch list so counting restarts, then posts two delayed tasks on the background
	 * handler.
	 */
	public void onScreenOff() {
        Log.d("rsz", "\n--LowBatteryModePermanentNotification.onScreenOff :------");
        screenOff = false;
        launchedPackages.clear();
		// 30,000 ms, that is 30 seconds, before ScreenOffDelayTask checks the flag.
		BackgroundThread.getHandler().postDelayed(new ScreenOffDelayTask(this), 30000L);
		// On the same background thread, with a default of 30 min = 1,800,000 ms.
		BackgroundThread.getHandler().postDelayed(new ScreenOffScanTask(this), CloudConfig.getIntValue("low_battery",
				"screen_off_abnormal_notify_time", 30) * 60 * 1000L);
	}

	/**
	 * Sets the flag and, when the screen was off for more than 10 minutes, computes the battery
	 * change per 10 minutes. Example: 50% now against 44% at screen-off after 20 minutes gives
	 * hibertime 1,200,000, divisor 2.0, speed 3.0. Only positive speeds are stored.
	 */
	public void onScreenOn() {
        screenOff = true;
		int currentpercent = AppSettings
				.getInstance(MoSecurityApplication.getInstance())
				.getCurrentBatteryPercentage();
		long lastScreenOffTime = AppSettings
				.getInstance(MoSecurityApplication.getInstance())
				.getLastScreenOffTime();
		// A negative stored time skips the calculation.
		if (lastScreenOffTime >= 0) {
			long hibertime = System.currentTimeMillis() - lastScreenOffTime;
			if (hibertime > 600000) {// 10min
				// The divisor is the off time in 10-minute units, computed in double so that
				// partial units count.
				float speed = ((float) (currentpercent - AppSettings
						.getInstance(MoSecurityApplication.getInstance())
						.getLastScreenOffPower()))
						/ ((float) (hibertime / 600000.0));
				if (AppSettings
						.getInstance(MoSecurityApplication.getInstance())
						.isLowBatteryModelAsusOpened()) {// 保存开启极冷旗舰版后测得的耗电速度
					float lowPowerspeed = AppSettings
							.getInstance(MoSecurityApplication.getInstance())
							.getLastConsumePowerSpeedLowBattery();
					// With the mode on, keeps the lowest positive speed; a negative stored value
					// counts as "none yet" and is replaced by the first positive speed.
					if ((lowPowerspeed < 0 && speed > 0)
							|| (speed > 0 && speed < lowPowerspeed)) {
						AppSettings
								.getInstance(
										MoSecurityApplication.getInstance())
								.setLastConsumePowerSpeedLowBattery(speed);
					}
				} else {// 保存未开启极冷旗舰版前测得的耗电速度
					float powerspeed = AppSettings
							.getInstance(MoSecurityApplication.getInstance())
							.getLastConsumePowerSpeed();
					// With the mode off, keeps the highest positive speed seen.
					if (speed > 0
							&& (speed) > (powerspeed)) {
						AppSettings.getInstance(
								MoSecurityApplication.getInstance())
								.setLastConsumePowerSpeed(speed);;
					}
				}
			}
		}
	}

	/**
	 * The list is cleared on every start, even when the listener is already registered.
	 */
	private void registerLaunchListener() {
		launchedPackages.clear();
		if (!watcherRegistered) {
			AppLaunchWatcher.getInstance(MoSecurityApplication.getInstance()).addLaunchNotify(launchListener);
			watcherRegistered = true;
		}
	}

	private void unregisterLaunchListener() {
		if (watcherRegistered) {
			AppLaunchWatcher.getInstance(MoSecurityApplication.getInstance())
					.removeLaunchNotify(launchListener);
			watcherRegistered = false;
		}
	}

	/**
	 * True when more than the configured hours (default 6, that is 21,600,000 ms) have passed
	 * since the stored scan time.
	 */
	final boolean isScanDue() {
		int hours = CloudConfig.getIntValue("low_battery",
				"permanent_notify_scan_interval", 6);
		long lastScanTime = AppSettings.getInstance(context)
				.getLastAsusPermanentNotifyScanTime();
		return System.currentTimeMillis() - lastScanTime > hours * 60 * 60
				* 1000;
	}

	/**
	 * Starts a power-boost scan; its result arrives in ProcessScanCallback.onComplete.
	 */
	final void scanProcesses() {
		LowBatteryController.runPowerBoost(new ProcessScanCallback(this));
	}

	/**
	 * Both the last alert and the mode start must be at least the configured hours ago (default
	 * 24, that is 86,400,000 ms), so no alert appears in the first day after the mode is turned
	 * on.
	 */
	final boolean isAbnormalDue() {
		long now = System.currentTimeMillis();
		int hours = CloudConfig.getIntValue("low_battery",
				"permanent_notify_abnormal_interval", 24);
		long lastAbnormalShowTime = AppSettings.getInstance(context)
				.getLastAsusPermanentNotifyAbnormalShowTime();
		return now - lastAbnormalShowTime >= hours * 60 * 60 * 1000
				&& now - AppSettings.getInstance(context)
						.getLastAsusLowBatteryModeStartTime() >= hours * 60
						* 60 * 1000;
	}
}
