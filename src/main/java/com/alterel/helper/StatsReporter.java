package com.alterel.helper;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the link a result page shares: a page address with the share's kind, the size cleaned,
 * the degrees cooled and the source as query parameters. The address is taken from the system
 * property "alterel.share.url" (this machine by default).
 */
public class StatsReporter {
	private static final String DEFAULT_URL = "http://localhost/share";

	private String shareType;
	private String cleanedSizeText;
	private String boostedTemp;
	private String source;

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setCleanedSizeText(String cleanedSizeText) {
		this.cleanedSizeText = cleanedSizeText;
	}

	public void setBoostedTemp(String boostedTemp) {
		this.boostedTemp = boostedTemp;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUrl() {
		Uri.Builder builder = Uri.parse(System.getProperty("alterel.share.url", DEFAULT_URL)).buildUpon();
		append(builder, "type", shareType);
		append(builder, "size", cleanedSizeText);
		append(builder, "temp", boostedTemp);
		append(builder, "source", source);
		return builder.build().toString();
	}

	private static void append(Uri.Builder builder, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			builder.appendQueryParameter(key, value);
		}
	}
}
