/*
 * Click handler that dismisses and clears any open space dialog. It then always shows a long error
 * toast and reports action 2, even when no dialog was open.
 */
package com.ixvatra.security.main;

import android.view.View;
import android.widget.Toast;

import com.alterel.ui.process.ProcessActionManager;

class NewMainSpaceManagerClickListener implements View.OnClickListener
{

	final NewMainActivity activity;

	NewMainSpaceManagerClickListener( final NewMainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		if ( activity.spaceDialog != null )
		{
			activity.spaceDialog.dismiss();
			activity.spaceDialog = null;
		}

		// Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText( activity, "ERROR! UNABLE LAUNCH SPACEMANAGERACTIVITY", 1 ).show();

		ProcessActionManager.create().setAction( 2 ).report();
	}
}
