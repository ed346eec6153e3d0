package com.alterel.process.abnormaldetection.rankinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alterel.autostarts.core.FreqStartDatabase;
import com.alterel.boost.R;
import com.alterel.func.cache.PackageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The ranking screen, opened from its intent, lists the apps that started by themselves more
 * than five times in the window, most starts first.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalRankingActivityTest {

	@Test
	public void appsAreRankedByTheirStartCounts() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		String[] pkgs = {"com.example.seven", "com.example.twenty", "com.example.twelve", "com.example.three"};
		for (String pkg : pkgs) {
			install(app, pkg);
		}
		// The installed-package cache is read again in the background when packages are added.
		for (int i = 0; i < 250 && !PackageCache.getInstance().getInstalledPackageMap().keySet()
				.containsAll(Arrays.asList(pkgs)); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		recordStarts("com.example.seven", 7);
		recordStarts("com.example.twenty", 20);
		recordStarts("com.example.twelve", 12);
		recordStarts("com.example.three", 3);

		AbnormalRankingActivity activity = Robolectric.buildActivity(AbnormalRankingActivity.class,
				new Intent(app, AbnormalRankingActivity.class)).setup().get();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int i = 0; i < 250 && adapter.getGroupCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertTrue(adapter.getGroupCount() > 0);
		assertEquals(3, adapter.getChildrenCount(0));
		assertEquals("com.example.twenty", ((IAbnormalRankingData) adapter.getChild(0, 0)).getPackageName());
		assertEquals("com.example.twelve", ((IAbnormalRankingData) adapter.getChild(0, 1)).getPackageName());
		assertEquals(7, ((IAbnormalRankingData) adapter.getChild(0, 2)).getStartTime());
	}

	private static void install(Application app, String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(pi);
	}

	private static void recordStarts(String pkg, int count) {
		SQLiteDatabase db = FreqStartDatabase.getInstance().getDatabase();
		for (int i = 0; i < count; i++) {
			ContentValues v = new ContentValues();
			v.put("pkgname", pkg);
			v.put("time", System.currentTimeMillis() - i * 60000L);
			db.insert("freqstart", null, v);
		}
	}
}
