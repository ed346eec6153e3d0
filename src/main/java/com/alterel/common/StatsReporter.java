package com.alterel.common;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the facts a share is about (action, ranking, sample count, share text, sizes) and
 * turns them into the share page's link, one query parameter each.
 */
public class StatsReporter {
	/** The share landing page; the link's parameters tell it what to show. */
	public static String shareBaseUrl = "http://localhost/share/";

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	private void put(String key, String value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
	}

	public void setAction(String action) {
		put("action", action);
	}

	public void setRanking(String ranking) {
		put("ranking", ranking);
	}

	public void setSampleNum(int sampleNum) {
		put("sample", String.valueOf(sampleNum));
	}

	public void setShareContent(String content) {
		put("content", content);
	}

	public void setShareType(String type) {
		put("type", type);
	}

	public void setCleanedSizeText(String text) {
		put("size", text);
	}

	public void setBoostedTemp(String temp) {
		put("temp", temp);
	}

	public void setSource(String source) {
		put("source", source);
	}

	/**
	 * The landing page with every value set so far, encoded, in the order first set.
	 */
	public String getUrl() {
		Uri.Builder builder = Uri.parse(shareBaseUrl).buildUpon();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!TextUtils.isEmpty(e.getValue())) {
				builder.appendQueryParameter(e.getKey(), e.getValue());
			}
		}
		return builder.build().toString();
	}
}
