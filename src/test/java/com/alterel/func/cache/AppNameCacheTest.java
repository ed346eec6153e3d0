package com.alterel.func.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * App names on every screen come from the PackageManager through this cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNameCacheTest {

	@Test
	public void labelComesFromThePackageManagerAndUnknownAppsGiveNull() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.notes";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "com.example.notes";
		info.applicationInfo.nonLocalizedLabel = "Notes";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

		AppNameCache cache = AppNameCache.getInstance();
		int before = cache.getCount();
		assertEquals("Notes", cache.getAppName("com.example.notes", null));
		assertEquals("Notes", cache.getLabel("com.example.notes", null));
		assertNull(cache.getAppName("com.example.missing", null));
		assertEquals(before + 1, cache.getCount());

		List<LabelNameModel> page = cache.getLabelNames(0, 0);
		boolean found = false;
		for (LabelNameModel model : page) {
			found |= "com.example.notes".equals(model.pkgName) && "Notes".equals(model.labelName);
		}
		assertEquals(true, found);
	}
}
