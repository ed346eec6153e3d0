/*
 * Opens the local web help page when the view is clicked. It builds a plain intent with no extras
 * and hands it to SizeFormatter.startActivity.
 */
package com.alterel.ui.settings;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.alterel.base.SizeFormatter;
import com.alterel.settings.LocalWebActivity;

class WidgetGuideHelpClickListener implements OnClickListener {
	final WidgetGuideActivity activity;

	WidgetGuideHelpClickListener(WidgetGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent helpIntent = new Intent(activity, LocalWebActivity.class);
		SizeFormatter.startActivity(activity, helpIntent);
	}
}
