package com.alterel.ui.process;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.alterel.boost.R;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An app added on the add-to-white-list screen is kept from the next clean: the cached process
 * list that the next clean would use no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessAddMoreActivityTest {

	private static final String PKG = "com.example.keepme";

	@Test
	public void addedAppLeavesTheCachedCleanList() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		shadowOf(context.getPackageManager()).installPackage(info);

		ProcessModel model = new ProcessModel();
		model.setPackageName(PKG);
		List<ProcessModel> cached = new ArrayList<ProcessModel>();
		cached.add(model);
		ProcessCleanTask task = new ProcessCleanTask();
		task.setItems(cached);
		CacheManager.getInstance().putEntry(1, task);
		// A scan just ran, so its list is what the next clean would use.
		AppSettings.getInstance(context).putLong("boost_last_scan_time", System.currentTimeMillis());

		ProcessAddMoreActivity activity = Robolectric.buildActivity(ProcessAddMoreActivity.class).setup().get();
		int row = -1;
		for (int i = 0; i < 100 && row < 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < activity.adapter.getCount(); j++) {
				if (PKG.equals(((AppItem) activity.adapter.getItem(j)).packageName)) {
					row = j;
				}
			}
		}
		assertTrue("the installed app is offered", row >= 0);

		View view = activity.adapter.getView(row, null, null);
		view.findViewById(R.id.addBtn).performClick();

		for (ProcessModel left : task.getItems()) {
			assertFalse(PKG.equals(left.getPkgName()));
		}
	}
}
