package com.alterel.util;

import java.util.Locale;

/**
 * Package names as keys of the ignore lists, which are kept in lower case.
 */
public class PackageNameUtil {

	public static String toLookupKey(String packageName) {
		return packageName == null ? null : packageName.toLowerCase(Locale.US);
	}
}
