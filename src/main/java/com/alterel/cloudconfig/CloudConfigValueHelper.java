package com.alterel.cloudconfig;

import android.text.TextUtils;

/**
 * Names the language variant of a cloud setting: the key with the language appended
 * ("title_1" and "en" give "title_1_en").
 */
public class CloudConfigValueHelper {

	public static String getLanguageKey(String key, String language) {
		if (TextUtils.isEmpty(language)) {
			return key;
		}
		return key + "_" + language.toLowerCase();
	}
}
