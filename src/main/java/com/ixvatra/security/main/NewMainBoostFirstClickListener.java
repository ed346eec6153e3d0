/*
 * Click handler that stores click code 2 on the BoostController passed in and then calls its
 * report. Nothing on the activity is read or changed.
 */
package com.ixvatra.security.main;

import android.view.View;

import com.alterel.ui.boost.report.BoostController;

class NewMainBoostFirstClickListener implements View.OnClickListener{

	final NewMainActivity activity;

	final BoostController controller;

	NewMainBoostFirstClickListener( final NewMainActivity activity, BoostController controller )
	{
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.setClick( ( byte ) 2 );
		controller.report();
	}

}
