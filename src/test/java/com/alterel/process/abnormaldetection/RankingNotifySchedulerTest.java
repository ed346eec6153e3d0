package com.alterel.process.abnormaldetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.autostarts.core.AutostartService;
import com.alterel.boost.R;
import com.alterel.func.cache.PackageCache;
import com.alterel.process.abnormaldetection.rankinglist.AbnormalRankingActivity;
import com.alterel.provider.DatebaseProvider;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.watcher.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

/**
 * The app's start schedules the ranking notice; when its time comes the notice tells how often
 * the apps of the start records started, and opens the ranking screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingNotifySchedulerTest {

	@Test
	public void appStartSchedulesTheRankingNotice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.example.busy";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		shadowOf(app.getPackageManager()).installPackage(pi);
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();
		for (int i = 0; i < 250 && !PackageCache.getInstance().getInstalledPackageMap().containsKey(pi.packageName); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Uri uri = Uri.parse(DatebaseProvider.freqStartUri + "/freqstart");
		for (int i = 0; i < 12; i++) {
			ContentValues values = new ContentValues();
			values.put("pkgname", pi.packageName);
			values.put("time", System.currentTimeMillis() - i * 3600000L);
			app.getContentResolver().insert(uri, values);
		}
		FileWriter config = new FileWriter(new File(app.getFilesDir(), "cloud_config.ini"));
		config.write("[process_settings]\nabnormal_ranking_total_threshold=10\n");
		config.close();

		Field field = AutostartService.class.getDeclaredField("rankingScheduler");
		field.setAccessible(true);
		RankingNotifyScheduler scheduler = (RankingNotifyScheduler) field.get(
				IpcServiceManager.getInstance().getService(IpcServiceManager.autostartServiceName));
		Field timer = RankingNotifyScheduler.class.getDeclaredField("timer");
		timer.setAccessible(true);
		assertNotNull(timer.get(scheduler));
		// what the timer runs at the notice time
		new NotifyTask(scheduler).run();
		shadowOf(scheduler.handler.getLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(nm).getNotification(258);
		assertNotNull(notice);
		TextView title = (TextView) notice.contentView.apply(app, new FrameLayout(app))
				.findViewById(R.id.notify_content_title);
		assertTrue(String.valueOf(title.getText()), title.getText().toString().contains("12"));
		assertEquals(AbnormalRankingActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
