package com.alterel.commonactivity;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a screen's short tips, one at a time: a new tip replaces the one showing, and release
 * takes the last one away when the screen goes.
 */
public class TipsHelper {
	private final Activity activity;
	private Toast toast;

	public TipsHelper(Activity activity) {
		this.activity = activity;
	}

	public void show(CharSequence tip) {
		release();
		toast = Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void release() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
