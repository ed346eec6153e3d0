package com.alterel.storage;

import android.content.Context;
import android.content.Intent;
import android.os.StatFs;

import com.alterel.boost.R;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationContent;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Checks the free share of the phone's storage and, when it is low, posts the notice that leads to
 * the junk clean and records when it did.
 */
public class StorageSpaceChecker {

	/** Notification id of the low-storage notice. */
	static final int NOTIFY_ID = 5;

	/** True when storage was low and the notice was posted. */
	public static boolean checkStorage() {
		Context context = MoSecurityApplication.getInstance().getApplicationContext();
		StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
		long total = stat.getTotalBytes();
		int lowPercent = CloudConfig.getIntValue("junk_notify", "storage_low_percent", 10);
		if (total <= 0 || stat.getAvailableBytes() * 100 / total >= lowPercent) {
			return false;
		}
		NotificationSetting setting = new NotificationSetting();
		setting.id = NOTIFY_ID;
		NotificationContent content = new NotificationContent();
		content.title = context.getString(R.string.storage_low_notify_title);
		content.tickerText = content.title;
		content.content = context.getString(R.string.storage_low_notify_content);
		content.iconResId = R.drawable.notify_delete;
		content.intent = new Intent(context, JunkManagerActivity.class);
		if (!NotificationHelper.getInstance().postNotification(setting, content)) {
			return false;
		}
		AppSettings.getInstance(context).setInsufficientStorageNotifyTime(System.currentTimeMillis());
		return true;
	}
}
