/*
 * Dialog button handler that hands the activity to NetworkUtil.handleDialogConfirm. The same
 * action runs whichever button, given by which, was pressed.
 */
package com.ixvatra.security.main;

import android.content.DialogInterface;

import com.ixvatra.security.util.NetworkUtil;

class NewMainDialogClickListener implements DialogInterface.OnClickListener {

	final NewMainActivity activity;

	NewMainDialogClickListener( final NewMainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NetworkUtil.handleDialogConfirm( activity );
	}

}
