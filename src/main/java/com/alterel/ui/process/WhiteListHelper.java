package com.alterel.ui.process;

import android.content.Context;
import android.widget.Toast;

import com.alterel.boost.R;
import com.alterel.func.process.ProcessModel;
import com.alterel.settings.WhiteListManager;

/**
 * Adds the apps picked on the add screen to the process white list and says so.
 */
class WhiteListHelper {
	private final Context context;
	final ProcessAddMoreActivity activity;

	WhiteListHelper(Context context, ProcessAddMoreActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	/** Stores the app as white-listed; false when it could not be stored. */
	boolean add(AppItem app) {
		ProcessModel model = new ProcessModel();
		model.setPackageName(app.packageName);
		model.setProcessName(app.packageName);
		model.setTitle(app.label);
		if (!WhiteListManager.addTaskProcess(model, false)) {
			return false;
		}
		Toast.makeText(context, context.getString(R.string.pm_ignore_tip, app.label), Toast.LENGTH_SHORT).show();
		return true;
	}
}
