/*
 * Click handler for the confirming boost action. It first runs SizeFormatter.onBoostConfirm with
 * the activity, then stores click code 1 on the BoostController and reports it, where the
 * first-click listener uses code 2.
 */
package com.ixvatra.security.main;

import android.view.View;

import com.alterel.ui.boost.report.BoostController;
import com.alterel.base.SizeFormatter;

class NewMainBoostSecondClickListener implements View.OnClickListener{

	final NewMainActivity activity;

	final BoostController controller;

	NewMainBoostSecondClickListener( final NewMainActivity activity, BoostController controller )
	{
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		SizeFormatter.onBoostConfirm( activity );
		controller.setClick( ( byte ) 1 );
		controller.report();
	}

}
