package com.alterel.commonactivity;

import android.os.Bundle;
import android.util.Log;

import com.ixvatra.security.main.BaseActivity;

/**
 * Base of the tracked screens that hold support fragments: BaseActivity's theme and orientation
 * handling; while tracking is on, each start of the screen is logged with the extras set for it.
 * Nothing is sent anywhere.
 */
public class GATrackedBaseFragmentActivity extends BaseActivity {

	private boolean trackEnabled = false;
	private Bundle startExtras = null;

	public void setHandlerEnabled(boolean enabled) {
		this.trackEnabled = enabled;
	}

	/** Extras logged with the next starts of the screen. */
	public void setStartExtras(Bundle extras) {
		this.startExtras = extras;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (trackEnabled) {
			Log.d(GATrackedBaseActivity.TAG, GATrackedBaseActivity.toText("screen", getClass().getSimpleName(),
					startExtras != null ? startExtras : Bundle.EMPTY));
		}
	}
}
