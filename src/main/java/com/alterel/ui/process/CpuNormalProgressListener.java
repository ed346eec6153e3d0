/*
 * Forwards progress updates to the activity's handler until the result is shown. It removes any
 * pending message 1 first, so only the newest progress value, carried in arg1, waits in the queue.
 */
package com.alterel.ui.process;

import android.os.Message;

import com.ixvatra.security.util.ColorListener;

/** 进度条变化侦听器 */
class CpuNormalProgressListener implements ColorListener {
	final CpuNormalActivity activity;

	CpuNormalProgressListener(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
		if (!activity.resultShown) {
			activity.handler3.removeMessages(1);
			Message msg = activity.handler3.obtainMessage(1, progress, 0);
			activity.handler3.sendMessage(msg);
		}
	}
}
