package com.alterel.commonactivity;

import android.app.Activity;
import android.os.Bundle;

import com.ixvatra.security.MoSecurityApplication;

/**
 * Base of the app's screens: each one is tracked by the application while it exists, and is built
 * again when the app's language changes.
 */
public class CommonBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MoSecurityApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MoSecurityApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void onLocaleChanged() {
		recreate();
	}
}
