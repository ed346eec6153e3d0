package com.alterel.ui.process;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import com.alterel.util.ForegroundAppUtil;

import java.util.List;

/**
 * Whether an abnormal-app notice may pop up now: the screen is on and unlocked, and the app it is
 * about is not the one in front.
 */
public class AbnormalNotifyGate {
	private static AbnormalNotifyGate instance = null;

	public static synchronized AbnormalNotifyGate getInstance() {
		if (instance == null) {
			instance = new AbnormalNotifyGate();
		}
		return instance;
	}

	public boolean isAllowed(Context context, String pkgName) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (pm == null || !pm.isInteractive() || (km != null && km.isKeyguardLocked())) {
			return false;
		}
		List<ComponentName> top = ForegroundAppUtil.getTopActivities(1);
		return pkgName == null || top.isEmpty() || top.get(0) == null
				|| !pkgName.equals(top.get(0).getPackageName());
	}
}
