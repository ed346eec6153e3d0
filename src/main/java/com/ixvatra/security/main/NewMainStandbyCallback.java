/*
 * Reports standby dialog events with a second argument of 3, and opens AppStandbyActivity only for
 * test_type 1.
 */
package com.ixvatra.security.main;

import com.alterel.acc.charge.SceneDialogCallback;
import com.alterel.acc.charge.StandbyReporter;
import com.alterel.acc.ui.AppStandbyActivity;

class NewMainStandbyCallback implements SceneDialogCallback {

	final NewMainActivity activity;

	NewMainStandbyCallback( final NewMainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onDialogShown() {
		StandbyReporter.reportStandbyEntrance( 1, 3 );
	}

	@Override
	public void onDialogAction(int test_type) {
		// Maps the dialog result to a report code: 1 gives 2, 2 or 3 give 3, and any other value
		// stays 0. For example, test_type 2 reports (3, 3) and launches nothing.
		int action = 0;
		switch ( test_type )
		{
		case 1:
			action = 2;
			break;
		case 2:
		case 3:
			action = 3;
			break;
		}
		StandbyReporter.reportStandbyEntrance( action, 3 );

		if ( test_type == 1 )
		{
			AppStandbyActivity.launch( activity, 3, true, 105 );
		}
	}

}
