package com.alterel.commonactivity;

import android.os.Bundle;
import android.util.Log;

import com.ixvatra.security.main.BaseActivity;

/**
 * Base of the app's tracked screens: BaseActivity's theme, orientation and smart bar menu, plus
 * the hooks for the user leaving the screen by the back key or the home key. Tracked events are
 * only written to the debug log: nothing is sent anywhere.
 */
public class GATrackedBaseActivity extends BaseActivity {

	static final String TAG = "GATracked";

	private boolean trackEnabled = false;

	/** Applies the theme and creates the activity; call it in place of super.onCreate. */
	protected void onCreateWithTheme(Bundle savedInstanceState, int theme) {
		applyTheme(savedInstanceState, theme);
	}

	/** Same as {@link #onCreateWithTheme(Bundle, int)}. */
	protected void onCreate(Bundle savedInstanceState, int theme) {
		applyTheme(savedInstanceState, theme);
	}

	@Override
	protected void checkOrientationAndRegister(Bundle savedInstanceState) {
		initOrientation(savedInstanceState);
	}

	/** Sets the screen orientation while the activity is created; screens may replace it. */
	public void initOrientation(Bundle savedInstanceState) {
		super.checkOrientationAndRegister(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		onLeave();
		super.onBackPressed();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		onHomePressed();
	}

	/** The home key sent the screen away. */
	public void onHomePressed() {
		onUserDismiss();
	}

	/** The user sent the screen away without finishing it. */
	public void onUserDismiss() {
		onLeave();
	}

	/** The user is leaving the screen. */
	public void onLeave() {
		if (trackEnabled) {
			Log.d(TAG, "leave " + getClass().getSimpleName());
		}
	}

	public void setTrackEnabled(boolean enabled) {
		this.trackEnabled = enabled;
	}

	/** Logs one event of this screen (each key as key=value) while tracking is enabled. */
	public void trackEvent(Bundle data) {
		if (trackEnabled && data != null) {
			Log.d(TAG, toText("screen", getClass().getSimpleName(), data));
		}
	}

	static String toText(String name, String screen, Bundle data) {
		StringBuilder sb = new StringBuilder(name).append('=').append(screen);
		for (String key : data.keySet()) {
			sb.append('&').append(key).append('=').append(data.get(key));
		}
		return sb.toString();
	}
}
