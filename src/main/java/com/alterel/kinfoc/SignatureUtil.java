package com.alterel.kinfoc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Identity values used by reports and sampling gates: the signing certificate's MD5, the device
 * id, a decimal code derived from it, and the SIM's country and MCC.
 */
public class SignatureUtil {

	/**
	 * Lower-case hex MD5 of the first signing certificate of the context's package (cls is the
	 * asking class and must be given), or "" when it can't be read.
	 */
	public static String getSignatureMd5(Context context, Class<?> cls) {
		if (context == null || cls == null) {
			return "";
		}
		return getSignatureMd5(context, context.getPackageName());
	}

	/** The same for the installed package pkg. */
	public static String getSignatureMd5(Context context, String pkg) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(pkg,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			return md5(signatures[0].toByteArray());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Settings.Secure.ANDROID_ID, or "" when the device gives none.
	 */
	public static String getDeviceId(Context context) {
		if (context == null) {
			return "";
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * The device id's MD5 folded to a non-negative decimal number, so its last digit spreads
	 * devices evenly over 0-9; "" without a device id.
	 */
	public static String getSuffixCode(Context context) {
		String id = getDeviceId(context);
		if (TextUtils.isEmpty(id)) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
			long value = 0;
			for (int i = 0; i < 8; i++) {
				value = (value << 8) | (digest[i] & 0xff);
			}
			return String.valueOf(value & Long.MAX_VALUE);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Upper-case ISO country of the SIM, else of the network, else of the default locale.
	 */
	public static String getRegionCode(Context context) {
		String country = null;
		TelephonyManager tm = getTelephony(context);
		if (tm != null) {
			country = tm.getSimCountryIso();
			if (TextUtils.isEmpty(country)) {
				country = tm.getNetworkCountryIso();
			}
		}
		if (TextUtils.isEmpty(country)) {
			country = Locale.getDefault().getCountry();
		}
		return country == null ? "" : country.toUpperCase(Locale.US);
	}

	/**
	 * The first three digits of the SIM operator (its mobile country code), or "" without a SIM.
	 */
	public static String getMcc(Context context) {
		TelephonyManager tm = getTelephony(context);
		if (tm == null) {
			return "";
		}
		String operator = tm.getSimOperator();
		if (operator == null || operator.length() < 3) {
			return "";
		}
		return operator.substring(0, 3);
	}

	private static TelephonyManager getTelephony(Context context) {
		if (context == null) {
			return null;
		}
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String md5(byte[] data) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(data);
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format(Locale.US, "%02x", b & 0xff));
		}
		return sb.toString();
	}
}
