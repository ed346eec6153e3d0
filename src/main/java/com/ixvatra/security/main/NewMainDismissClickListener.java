/*
 * Click handler that dismisses the activity's space dialog, clears the field and reports action 3.
 * When spaceDialog is already null the click does nothing, so repeated clicks send no further
 * reports.
 */
package com.ixvatra.security.main;

import android.view.View;

import com.alterel.ui.process.ProcessActionManager;

class NewMainDismissClickListener implements View.OnClickListener
{

	final NewMainActivity activity;

	NewMainDismissClickListener( final NewMainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ( activity.spaceDialog != null )
		{
			activity.spaceDialog.dismiss();
			activity.spaceDialog = null;
			ProcessActionManager.create().setAction( 3 ).report();
		}
	}

}
