/*
 * Builds a share page URL from the feature and size fields plus the app's selected language. It
 * returns null unless both fields are non-empty and feature is one of a fixed set of names.
 */
package com.alterel.util;

import android.text.TextUtils;

import com.alterel.prefs.AppSettings;
import com.alterel.settings.LocaleConfig;
import com.ixvatra.security.MoSecurityApplication;

public class ShareUrlBuilder {
	private String size;
	private String feature;
	private int index;
	
	public String getFeature() {
		int index = this.index;
		return null;
	}

	public String buildShareUrl() {
		if (!isSupportedFeature())
			return null;
		MoSecurityApplication mSecurityApplication = MoSecurityApplication
				.getInstance();
		AppSettings appSettings = AppSettings
				.getInstance(mSecurityApplication);
		String language = null;
		LocaleConfig locale = appSettings
				.getSelectedLocale(mSecurityApplication);
		language = locale.getLanguage();

		// For "zh" the locale name replaces the bare language code, and the result is then
		// lower-cased.
		if (!TextUtils.isEmpty(language) && "zh".equalsIgnoreCase(language)) {
			language = locale.getLocaleName();
		}

		if (!TextUtils.isEmpty(language)) {
			language = language.toLowerCase();
		}
		StringBuffer sb = new StringBuffer();
		sb.append("http://www.share.example/share/app/?");
		sb.append("feature=");
		sb.append(feature);
		sb.append("&");
		sb.append("size=");
		sb.append(size);
		sb.append("&");
		sb.append("locale=");
		// A null language gives an empty locale parameter rather than the text "null".
		sb.append(language != null ? language: "");
		return sb.toString();
	}

	private boolean isSupportedFeature() {
		boolean bRet = false;
		// A null or empty feature or size fails this check before the name list is compared.
		if (!TextUtils.isEmpty(feature) && !TextUtils.isEmpty(size)) {
			if ("memboost".equals(feature) || "junkfiles".equals(feature)
					|| "about".equals(feature) || "antivirus".equals(feature)
					|| "cpuboost".equals(feature) || "cpulag".equals(feature)
					|| "gameboxcontent".equals(feature)
					|| "cpuoverheat".equals(feature)) {
				bRet = true;
			}
		}
		return bRet;
	}
}
