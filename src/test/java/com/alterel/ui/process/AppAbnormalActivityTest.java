package com.alterel.ui.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The abnormal-app screen, opened as the process screen opens it, shows the reported app and its
 * memory, and its fix button stops that app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAbnormalActivityTest {

	private static final String PKG = "com.example.heavy";

	private Intent intentFor(String pkg) {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.nonLocalizedLabel = "Heavy";
		shadowOf(context.getPackageManager()).installPackage(info);
		Intent intent = new Intent(context, AppAbnormalActivity.class);
		intent.putExtra("extras_from_where", 1);
		intent.putExtra("extras_pkg_name", pkg);
		intent.putExtra("extras_mem_size", 120L);
		return intent;
	}

	@Test
	public void showsReportedAppAndFixStopsIt() {
		AppAbnormalActivity activity = Robolectric.buildActivity(AppAbnormalActivity.class, intentFor(PKG)).setup().get();

		TextView status = (TextView) activity.listAdapter.getView(0, null, activity.abnormalListView)
				.findViewById(R.id.junk_sort_status);
		assertEquals("120MB", status.getText().toString());

		activity.cleanButton.performClick();
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals(PKG, shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void withoutPackageTheScreenCloses() {
		Intent intent = intentFor(PKG);
		intent.removeExtra("extras_pkg_name");
		AppAbnormalActivity activity = Robolectric.buildActivity(AppAbnormalActivity.class, intent).create().get();
		assertTrue(activity.isFinishing());
	}
}
