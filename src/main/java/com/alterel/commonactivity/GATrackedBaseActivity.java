package com.alterel.commonactivity;

import android.os.Bundle;
import android.util.Log;

import com.ixvatra.security.main.BaseActivity;

/**
 * Base of the app's tracked screens: BaseActivity's theme and orientation handling, plus the hooks
 * for the user leaving the screen by the back key or by the home key (onUserDismiss). Screen
 * visits are only written to the debug log: nothing is sent anywhere.
 */
public class GATrackedBaseActivity extends BaseActivity {

	private static final String TAG = "GATracked";

	/** Applies the theme and creates the activity; call it in place of super.onCreate. */
	protected void onCreateWithTheme(Bundle savedInstanceState, int theme) {
		applyTheme(savedInstanceState, theme);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "show " + getClass().getSimpleName());
	}

	@Override
	public void onBackPressed() {
		onLeave();
		super.onBackPressed();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		onUserDismiss();
	}

	/** The user sent the screen away with the home key. */
	public void onUserDismiss() {
		onLeave();
	}

	/** The user is leaving the screen. */
	public void onLeave() {
		Log.d(TAG, "leave " + getClass().getSimpleName());
	}
}
