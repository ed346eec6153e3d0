package com.alterel.ui.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.func.process.ProcessModel;

import java.util.List;

/**
 * UI-thread messages of the white list screen: 1 removes the row (arg1 section, arg2 child),
 * 2 shows the merged list in obj.
 */
class WhiteListHandler extends Handler {
	final ProcessWhiteListActivity activity;

	WhiteListHandler(ProcessWhiteListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onItemRemoved(msg.arg1, msg.arg2);
			break;
		case 2:
			activity.refreshList((List<ProcessModel>) msg.obj);
			break;
		default:
			break;
		}
	}
}
