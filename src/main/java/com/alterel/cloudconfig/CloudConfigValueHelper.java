package com.alterel.cloudconfig;

import android.text.TextUtils;

/**
 * Names the language variant of a cloud setting: the key with the language appended
 * ("title_1" and "en" give "title_1_en"). An instance holds one pushed notice's texts from the
 * cloud: its version, title, content and button.
 */
public class CloudConfigValueHelper {
	private final int pushVersion;
	private final String title;
	private final String content;
	private final String button;

	public CloudConfigValueHelper(int pushVersion, String title, String content, String button) {
		this.pushVersion = pushVersion;
		this.title = title;
		this.content = content;
		this.button = button;
	}

	public int getPushVersion() {
		return pushVersion;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getButton() {
		return button;
	}

	public static String getLanguageKey(String key, String language) {
		if (TextUtils.isEmpty(language)) {
			return key;
		}
		return key + "_" + language.toLowerCase();
	}
}
