package com.alterel.helper;

import android.content.Intent;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;

/**
 * Builds the intents that launcher shortcuts of the app start: type 1 is the one-tap clean,
 * any other type the main screen.
 */
public class LaunchIntentFactory {
	/** The one-tap clean shortcut. */
	public static final int TYPE_ONE_TAP = 1;
	private static final String MAIN_ACTIVITY = "com.ixvatra.security.main.NewMainActivity";

	public static Intent createIntent(int type) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		String target = type == TYPE_ONE_TAP ? SizeFormatter.getShortcutTarget() : MAIN_ACTIVITY;
		intent.setClassName(R.class.getPackage().getName(), target);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
