package com.alterel.batteryinfoc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.alterel.boost.lowbattery.LowBatteryNotifier;
import com.alterel.prefs.AppSettings;

/**
 * Follows the battery level for BatteryInfoCollector and the settings' current percentage and hands
 * the battery and power events to the low-battery notice; registered once by the service.
 */
public class BatteryInfoReceiver extends BroadcastReceiver {

	private static BatteryInfoReceiver receiver = null;

	public static synchronized void register(Context context) {
		if (receiver == null) {
			receiver = new BatteryInfoReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			filter.addAction(Intent.ACTION_POWER_CONNECTED);
			filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			Intent sticky = context.getApplicationContext().registerReceiver(receiver, filter);
			if (sticky != null) {
				receiver.onReceive(context, sticky);
			}
		}
	}

	/** Level and scale give the percent; a missing or zero scale is taken as 100. */
	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int percent = scale > 0 ? level * 100 / scale : level;
		if (level >= 0) {
			BatteryInfoCollector.getInstance().setLevel(percent);
			AppSettings.getInstance(context).setCurrentBatteryPercentage(percent);
		}
		LowBatteryNotifier.getInstance(context.getApplicationContext()).onBatteryChanged(intent.getAction(), percent);
	}
}
