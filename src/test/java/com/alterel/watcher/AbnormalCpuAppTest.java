package com.alterel.watcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An abnormal CPU app crosses from the watcher to the screens as a Parcelable; the screens read
 * pkgName and the usage figures.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalCpuAppTest {

	@Test
	public void parcelKeepsTheAppAndNamesItsPackage() {
		AbnormalCpuApp app = new AbnormalCpuApp();
		app.packageName = "com.example.busy";
		app.pid = 321;
		app.cpuUsage = 87;
		app.duration = 60000L;
		app.isSystemApp = true;
		app.isIgnored = true;
		app.cloudResult = 2;
		app.currentValue = 450;
		app.baselineValue = 20;
		app.priority = 5;
		app.overHighThreshold = true;

		Parcel parcel = Parcel.obtain();
		app.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		AbnormalCpuApp copy = (AbnormalCpuApp) AbnormalCpuApp.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("com.example.busy", copy.packageName);
		assertEquals("com.example.busy", copy.pkgName);
		assertEquals(321, copy.pid);
		assertEquals(87, copy.cpuUsage);
		assertEquals(60000L, copy.duration);
		assertTrue(copy.isSystemApp && copy.isIgnored);
		assertEquals(2, copy.cloudResult);
		assertEquals(450, copy.currentValue);
		assertEquals(20, copy.baselineValue);
		assertEquals(5, copy.priority);
		assertTrue(copy.overHighThreshold);
	}
}
