/*
 * Formats Celsius temperatures for display, converting to Fahrenheit when the device's mobile
 * country code is in a fixed list. isTest chooses a full °F or °C suffix; otherwise only a degree
 * sign is added.
 */
package com.alterel.util;

import com.alterel.kinfoc.SignatureUtil;
import com.ixvatra.security.MoSecurityApplication;

public class TemperatureUnits {

	public static String formatTemperature(int temperature, boolean isTest) {
		String ret = "";
		if (isTest) {
			ret = convertTemperature(temperature) + getTemperatureUnit();
		} else {
			ret = convertTemperature(temperature) + "°";
		}
		return ret;
	}

	public static int convertTemperature(int inputCelsiusDegree) {
		if (isFahrenheitRegion()) {
			// The fraction is dropped by the int cast: 25 gives 1.8*25+32 = 77, while 21 gives
			// 69.8, shown as 69.
			return (int) (1.8 * inputCelsiusDegree + 32);
		} else {
			return inputCelsiusDegree;
		}
	}

	// True when the device's country code is in the list of Fahrenheit regions.
	public static boolean isFahrenheitRegion() {
		boolean result = false;
		MoSecurityApplication application = MoSecurityApplication
				.getInstance();
		String mCountry = SignatureUtil.getMcc(application);
		String mFahrenheitCountry = "310,311,312,313,314,315,316,364,702,346,234,235,330,535,552";

		// The match is a substring test on the comma-separated text, not a lookup of whole
		// entries.
		if (mCountry != null && (mCountry.length() > 0)
				&& mFahrenheitCountry.contains(mCountry)) {
			result = true;
		}
		return result;
	}

	public static String getTemperatureUnit() {
		if (isFahrenheitRegion()) {
			return "°F";
		} else {
			return "°C";
		}
	}
}
