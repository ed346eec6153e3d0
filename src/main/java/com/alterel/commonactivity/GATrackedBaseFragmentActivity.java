package com.alterel.commonactivity;

import android.util.Log;

import com.ixvatra.security.main.BaseActivity;

/**
 * Base of the tracked screens that hold support fragments: BaseActivity's theme and orientation
 * handling. Screen visits are only written to the debug log: nothing is sent anywhere.
 */
public class GATrackedBaseFragmentActivity extends BaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("GATracked", "show " + getClass().getSimpleName());
	}
}
