/*
 * Turns content-provider change notifications into listener updates. On every change under the
 * download URI it rereads all APK rows through DownloadManager.queryTasks and passes them to
 * dispatchTasks, on the thread of the Handler it was given.
 */
package com.alterel.ui.app.download;

import android.database.ContentObserver;
import android.os.Handler;

import com.alterel.ui.app.download.model.DownloadConstants;
import com.alterel.ui.app.download.model.DownloadTask;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;

class DownloadObserver extends ContentObserver {

	final DownloadManager manager;

	DownloadObserver(DownloadManager manager, Handler handler) {
		super(handler);
		this.manager = manager;
	}

	@Override
	public void onChange(boolean selfChange) {
		// selfChange is ignored, so every notification triggers a full requery, whichever row
		// changed.
		super.onChange(selfChange);

		ArrayList<DownloadTask> tasks = manager.queryTasks(
				MoSecurityApplication.getInstance(),
				DownloadConstants.CONTENT_URI);

		manager.dispatchTasks(tasks);
	}

}
