package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alterel.cloudconfig.CloudConfig;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Country and rate gates of cloud-switched features: a list of mobile country codes the feature
 * is limited to, and a rate value it runs at.
 */
final class MccRateHelper {
	/**
	 * True when mccs (separated by ',' or ';') is empty or holds mcc; a null mcc is the phone's
	 * own, from its SIM or network operator.
	 */
	static boolean isMccMatched(String mccs, String mcc) {
		if (TextUtils.isEmpty(mccs)) {
			return true;
		}
		if (mcc == null) {
			TelephonyManager tm = (TelephonyManager) MoSecurityApplication.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String op = tm == null ? null : tm.getSimOperator();
			if (TextUtils.isEmpty(op) && tm != null) {
				op = tm.getNetworkOperator();
			}
			mcc = op != null && op.length() >= 3 ? op.substring(0, 3) : "";
		}
		for (String m : mccs.split("[,;]")) {
			if (m.trim().equals(mcc)) {
				return true;
			}
		}
		return false;
	}

	/** The configured rate; 20 unless the cloud sets another. */
	static int getRateValue(String section, String key) {
		return CloudConfig.getIntValue(section, key, 20);
	}
}
