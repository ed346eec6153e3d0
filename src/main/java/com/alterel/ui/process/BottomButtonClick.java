package com.alterel.ui.process;

import android.view.View;

/**
 * The result page's bottom button: closes the cool-down screen.
 */
class BottomButtonClick implements View.OnClickListener {
	final CpuNormalActivity activity;

	BottomButtonClick(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
