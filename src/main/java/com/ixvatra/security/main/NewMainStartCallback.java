/*
 * When the start event fires, plays the activity's entry animation unless AppStateChecker reports
 * the activity invalid, in which case nothing happens.
 */
package com.ixvatra.security.main;

import com.alterel.ui.app.util.AppStateChecker;
import com.alterel.ui.widget.ActivityStartListener;

class NewMainStartCallback implements ActivityStartListener {

	final NewMainActivity activity;

	NewMainStartCallback( final NewMainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		if ( !AppStateChecker.isInvalid( activity ) )
		{
			activity.playEntryAnimation();
		}
	}

}
