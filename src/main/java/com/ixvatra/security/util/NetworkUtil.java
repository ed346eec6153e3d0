package com.ixvatra.security.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.alterel.base.SizeFormatter;

/**
 * Network state checks, and the way to the system's network settings.
 */
public class NetworkUtil {

	@SuppressWarnings("deprecation")
	private static NetworkInfo activeNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * Whether some network is connected or connecting.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnectedOrConnecting();
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	@SuppressWarnings("deprecation")
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * The user agreed to set up a network: opens the wireless settings.
	 */
	public static boolean handleDialogConfirm(Context context) {
		return SizeFormatter.startActivitySafely(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
