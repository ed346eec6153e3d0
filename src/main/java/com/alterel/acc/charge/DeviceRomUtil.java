package com.alterel.acc.charge;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

public class DeviceRomUtil {

	/**
	 * True if any one build field matches. DISPLAY is uppercased before the check, and MODEL,
	 * DEVICE and PRODUCT match case-sensitively.
	 */
	public static boolean isMiuiDevice() {
		return (Build.DISPLAY != null && Build.DISPLAY.toUpperCase().contains(
				"MIUI"))
				|| (Build.MODEL != null && Build.MODEL.contains("MI-ONE"))
				|| (Build.DEVICE != null && Build.DEVICE.contains("mione"))
				|| (Build.MANUFACTURER != null && Build.MANUFACTURER
						.equalsIgnoreCase("Xiaomi"))
				|| (Build.PRODUCT != null && Build.PRODUCT.contains("mione"));
	}

	public static boolean isGioneeDevice() {
		return (Build.DISPLAY != null && Build.DISPLAY.toUpperCase().contains(
				"AMIGO2.2.5"))
				|| (Build.DEVICE != null && Build.DEVICE.contains("GiONEE"))
				|| (Build.MODEL != null && Build.MODEL.contains("E6"))
				|| (Build.MANUFACTURER != null && Build.MANUFACTURER
						.equalsIgnoreCase("GiONEE"))
				|| (Build.PRODUCT != null && Build.PRODUCT.contains("GiONEE"));
	}

	/**
	 * @return rom品牌信息：例如huawei
	 */
	public static String getRomBrand() {
		// Returns "" if reading the property throws and "unknown" if the property is unset.
		String ret = "";
		try {
			// ro.product.brand
			ret = SystemProperties.get("ro.product.brand", "unknown");
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * @return 是否为htc品牌手机
	 */
	public static boolean isHtcDevice() {

		String brand = getRomBrand();

		// Case-insensitive match on the brand; both "" and "unknown" give false.
		return !TextUtils.isEmpty(brand) && brand.toLowerCase().contains("htc");
	}
}
