package com.alterel.boost.sceneengine.mainengine.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.sceneengine.mainengine.data.BatteryInfo;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.NetworkUtil;

/**
 * What the scene engine reads of the phone's state: battery (from the sticky battery broadcast),
 * charging source, screen, network, calls and sound, plus its debug log and the report switch.
 */
public class SceneLogger {

	private static final String TAG = "cm_scene_detect";

	private static Intent batteryIntent(Context context) {
		return context.getApplicationContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/** Null when the battery state is not known. */
	public static BatteryInfo getBatteryInfo(Context context) {
		Intent intent = batteryIntent(context);
		if (intent == null) {
			return null;
		}
		BatteryInfo info = new BatteryInfo();
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		info.capacity = scale > 0 ? level * 100 / scale : level;
		info.charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		info.timeMillis = System.currentTimeMillis();
		info.elapsedMillis = SystemClock.elapsedRealtime();
		info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;
		return info;
	}

	/** Battery level as a share of full, 0 to 1; -1 when not known. */
	public static float getBatteryLevel() {
		Intent intent = batteryIntent(MoSecurityApplication.getInstance());
		if (intent == null) {
			return -1f;
		}
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / (float) scale : -1f;
	}

	/** Current flowing out of (negative: into) the battery, in microamperes. */
	public static long getBatteryCurrent() {
		BatteryManager bm = (BatteryManager) MoSecurityApplication.getInstance()
				.getSystemService(Context.BATTERY_SERVICE);
		return bm == null ? 0 : bm.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
	}

	public static boolean isCharging(Context context) {
		return SizeFormatter.isCharging(context);
	}

	/** Charging from a wall charger. */
	public static boolean isAcConditionMet(Context context) {
		Intent intent = batteryIntent(context);
		return intent != null
				&& intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_AC;
	}

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && pm.isInteractive();
	}

	/** The phone is left alone: its screen is off. */
	public static boolean isIndoorConditionMet(Context context) {
		return !isScreenOn(context);
	}

	/** Idle detection runs only while the screen is off. */
	public static boolean isIdleAllowed(Context context) {
		return isIndoorConditionMet(context);
	}

	/** A call or playing sound means the phone is in use, though its screen may be off. */
	public static boolean isIdleBlocked(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		boolean inCall = tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		return inCall || (am != null && am.isMusicActive());
	}

	public static boolean isNetworkConnected(Context context) {
		return NetworkUtil.isNetworkConnected(context);
	}

	/** Scene reports follow the user's choice about sending usage reports. */
	public static boolean isSceneReportEnabled(Context context) {
		return AppSettings.getInstance(context).isAllowedReportInfo();
	}

	public static void log(String message) {
		if (DebugConfig.DEBUG) {
			Log.d(TAG, message);
		}
	}
}
