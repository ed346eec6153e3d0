package com.alterel.util;

import android.content.SharedPreferences;

/**
 * Saves SharedPreferences edits: apply writes to disk in the background, commit writes at once.
 */
public class EditorUtil {

	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}

	public static boolean commit(SharedPreferences.Editor editor) {
		return editor.commit();
	}
}
