package com.alterel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alterel.boost.R;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.notification.NotificationHelper;
import com.alterel.prefs.AppSettings;
import com.alterel.service.PermanentService;
import com.alterel.service.eCheckType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Unlocking the phone after the app was left unused a week makes the permanent service post the
 * reminder (id 4), whose tap opens the junk screen, and none again within the week; with the
 * reminder switched off nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class LongUnusedPushNotifierTest {

	@Test
	public void unlockAfterAWeekUnusedPostsTheReminder() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		AppSettings.getInstance(app).setCleanCacheSwitch(true);
		AppSettings.getInstance(app).setNotifyUnuseLongtime(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		AppSettings.getInstance(app).setCheckPushIntervalTime(System.currentTimeMillis() - 25 * 3600 * 1000L);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));

		Intent push = null;
		for (int i = 0; i < 100 && push == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedService();
			if (started != null && started.getIntExtra("check_type", 0) == eCheckType.CHECKTYPE_PUSHSOMETHING) {
				push = started;
			} else if (started == null) {
				Thread.sleep(50);
			}
		}
		assertNotNull(push);
		ServiceController<PermanentService> service =
				Robolectric.buildService(PermanentService.class, push).create().startCommand(0, 1);

		Notification notification = awaitReminder(app);
		assertNotNull(notification);
		assertEquals(app.getString(R.string.screenUnlock_tickerText), String.valueOf(notification.tickerText));
		assertEquals(JunkManagerActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		service.destroy();

		// The reminder keeps its own time: the next check, a day later or sooner, posts none.
		NotificationHelper.getInstance().removeNotification(4);
		LongUnusedPushNotifier.notifyLongUnused(app);
		assertNull(shadowOf(manager(app)).getNotification(4));
	}

	@Test
	public void cacheCheckPostsTheJunkReminder() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Intent check = new Intent(app, PermanentService.class).putExtra("check_type", eCheckType.CHECKTYPE_CACHE);
		ServiceController<PermanentService> service =
				Robolectric.buildService(PermanentService.class, check).create().startCommand(0, 1);

		Notification notification = awaitReminder(app);
		assertNotNull("no junk reminder posted", notification);
		assertEquals(JunkManagerActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void reminderSwitchedOffPostsNothing() {
		Context context = RuntimeEnvironment.getApplication();
		AppSettings.getInstance(context).setCleanCacheSwitch(false);
		LongUnusedPushNotifier.notifyLongUnused(context);
		assertNull(shadowOf(manager(context)).getNotification(4));
	}

	/** The reminder (id 4) once the service has posted it, or null after about 5 s. */
	private static Notification awaitReminder(Context context) throws InterruptedException {
		Notification notification = null;
		for (int i = 0; i < 100 && notification == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			notification = shadowOf(manager(context)).getNotification(4);
		}
		return notification;
	}

	private static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
