/*
 * Runnable that decides whether to show the rate dialog. It needs the stored disable flag off,
 * hasReported set (NewMainCleanCallback sets it on a clean click) and
 * SizeFormatter.canShowRateDialog true; then it posts NewMainToggleTask to the UI thread.
 */
package com.ixvatra.security.main;

import com.alterel.prefs.IpcVersionStore;
import com.alterel.base.SizeFormatter;

class NewMainDelayedCheckTask implements Runnable{

	final NewMainActivity activity;

	NewMainDelayedCheckTask( final NewMainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		if( !IpcVersionStore.getInstance( activity.getApplicationContext() ).isRateDialogDisabled() ){
			if( activity.hasReported &&
				SizeFormatter.canShowRateDialog( activity.getApplicationContext() ) ){
				activity.runOnUiThread( new NewMainToggleTask( this ) );
			}
		}
	}
}
