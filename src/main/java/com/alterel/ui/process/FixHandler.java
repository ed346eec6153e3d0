package com.alterel.ui.process;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI-thread messages of the abnormal-app screen: 1 shows the fix result.
 */
class FixHandler extends Handler {
	final Context context;
	final AppAbnormalActivity activity;

	FixHandler(Context context, AppAbnormalActivity activity) {
		super(Looper.getMainLooper());
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.isFinishing()) {
			activity.showResult();
		}
	}
}
