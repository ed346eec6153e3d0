package com.alterel.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the "new" tag of the storage-card insight entry: shown until the user opens the card page
 * once.
 */
public class SdcardInsightManager {
	private static final String PREFS = "sdcard_insight";
	private static final String KEY_NEW_TAG = "show_new_tag";

	private static SdcardInsightManager instance;
	private final SharedPreferences prefs;

	private SdcardInsightManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized SdcardInsightManager getInstance(Context context) {
		if (instance == null) {
			instance = new SdcardInsightManager(context);
		}
		return instance;
	}

	public boolean shouldShowNewTag() {
		return prefs.getBoolean(KEY_NEW_TAG, true);
	}

	public void clearNewTag() {
		prefs.edit().putBoolean(KEY_NEW_TAG, false).apply();
	}
}
