package com.alterel.ui.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI-thread messages of the cool-down screen: 1 carries the clean's progress (arg1, 0 to 100;
 * at 100 the result is saved and shown), 2 starts the scan animation.
 */
class MainHandler extends Handler {
	final CpuNormalActivity activity;

	MainHandler(CpuNormalActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			if (activity.cleanRequested && !activity.resultShown && msg.arg1 >= 100) {
				activity.saveScanState();
				activity.showResult();
			}
			break;
		case 2:
			activity.startScanAnimation();
			break;
		default:
			break;
		}
	}
}
