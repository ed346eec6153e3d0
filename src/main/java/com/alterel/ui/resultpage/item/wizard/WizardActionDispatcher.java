package com.alterel.ui.resultpage.item.wizard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;

/**
 * Carries out a WizardAction: opens its web address or starts its app. Other types, and an
 * address or app that nothing can open, do nothing.
 */
public class WizardActionDispatcher {
	private final WizardAction action;

	public WizardActionDispatcher(WizardAction action) {
		this.action = action;
	}

	public void dispatch(Context context) {
		String data = action.getData();
		if (context == null || TextUtils.isEmpty(data)) {
			return;
		}
		Intent intent = null;
		if (action.getType() == 1) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
		} else if (action.getType() == 2) {
			intent = context.getPackageManager().getLaunchIntentForPackage(data);
		}
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SizeFormatter.startActivitySafely(context, intent);
		}
	}
}
