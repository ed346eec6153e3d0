package com.alterel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alterel.boost.R;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reminder for an app left unused a week posts its notification (id 4), whose tap opens the
 * junk screen; with the reminder switched off nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class LongUnusedPushNotifierTest {

	@Test
	public void unusedForAWeekPostsTheReminder() {
		Context context = RuntimeEnvironment.getApplication();
		AppSettings.getInstance(context).setCleanCacheSwitch(true);
		AppSettings.getInstance(context).setNotifyUnuseLongtime(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		LongUnusedPushNotifier.notifyLongUnused(context);

		Notification notification = shadowOf(manager(context)).getNotification(4);
		assertNotNull(notification);
		assertEquals(context.getString(R.string.screenUnlock_tickerText), String.valueOf(notification.tickerText));
		assertEquals(JunkManagerActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void reminderSwitchedOffPostsNothing() {
		Context context = RuntimeEnvironment.getApplication();
		AppSettings.getInstance(context).setCleanCacheSwitch(false);
		LongUnusedPushNotifier.notifyLongUnused(context);
		assertNull(shadowOf(manager(context)).getNotification(4));
	}

	private static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
