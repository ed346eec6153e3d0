package com.alterel.boost.sceneengine.mainengine.c;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.alterel.boost.sceneengine.mainengine.core.EngineEvent;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;
import com.alterel.boost.sceneengine.mainengine.item.CpuNotifyItem;
import com.alterel.boost.sceneengine.mainengine.monitor.MonitorListener;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;

/**
 * One scene of the engine. On each trigger event it checks its scene, on its own handler when it
 * has one, else on the caller's thread, and posts the status (1 in the scene, 0 not) to the
 * shared scene handler. A check that returns -1 has no answer for that event. A task that starts a
 * monitor publishes the monitor's result in the same way.
 */
public abstract class SceneTask implements MonitorListener {
	protected final Context context;
	protected final SceneHandler handler;
	protected final int sceneType;
	private final Handler runner;

	protected SceneTask(Context context, SceneHandler handler, int sceneType, Handler runner) {
		this.context = context;
		this.handler = handler;
		this.sceneType = sceneType;
		this.runner = runner;
	}

	protected SceneTask(Context context, SceneHandler handler, int sceneType) {
		this(context, handler, sceneType, (Handler) null);
	}

	protected SceneTask(Context context, SceneHandler handler, int sceneType, Looper looper) {
		this(context, handler, sceneType, looper != null ? new Handler(looper) : null);
	}

	public void onTrigger(final TriggerEvent event) {
		if (runner == null || runner.getLooper() == Looper.myLooper()) {
			check(event);
		} else {
			runner.post(new Runnable() {
				@Override
				public void run() {
					check(event);
				}
			});
		}
	}

	final void check(TriggerEvent event) {
		try {
			int status = detect(event);
			if (status >= 0) {
				publish(status, -1, null);
			}
		} catch (RuntimeException e) {
			handler.reportEvent(new EngineEvent(EngineEvent.TASK_FAILED, sceneType, e));
		}
	}

	/** 1 when the device is in this scene, 0 when not, -1 when the event says nothing. */
	protected abstract int detect(TriggerEvent event);

	/** A monitor's result: detected puts the device in this scene. */
	@Override
	public void onMonitorResult(boolean detected) {
		publish(detected ? 1 : 0, -1, null);
	}

	protected void publish(int status, int subType, CpuNotifyItem monitor) {
		handler.report(new SceneResult(sceneType, status, subType, monitor));
	}

	protected static boolean is(TriggerEvent event, String action) {
		return action.equals(event.getAction());
	}

	/** The latest battery broadcast: the event's own, or the sticky one. */
	protected Intent batteryIntent(TriggerEvent event) {
		if (is(event, Intent.ACTION_BATTERY_CHANGED)) {
			return event.intent;
		}
		return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	protected static boolean isPlugged(Intent battery) {
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}

	/** Battery level in percent, or -1 when unknown. */
	protected static int levelPercent(Intent battery) {
		if (battery == null) {
			return -1;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
	}

	protected static boolean isNetworkEvent(TriggerEvent event) {
		return is(event, ConnectivityManager.CONNECTIVITY_ACTION) || is(event, WifiManager.NETWORK_STATE_CHANGED_ACTION);
	}

	/** The connected active network, or null when offline. */
	protected NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected() ? info : null;
	}

	/** The name of the connected wifi network without quotes, or null. */
	protected String wifiSsid() {
		NetworkInfo info = activeNetwork();
		if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
			return null;
		}
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifi = wm != null ? wm.getConnectionInfo() : null;
		String ssid = wifi != null ? wifi.getSSID() : null;
		if (ssid == null || ssid.length() == 0 || WifiManager.UNKNOWN_SSID.equals(ssid)) {
			return null;
		}
		return ssid.replace("\"", "");
	}
}
