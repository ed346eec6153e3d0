package com.alterel.notification.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A setting sent to the notification service is read back by NotificationSettingCreator with its
 * policy fields and flags intact.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingTest {

	@Test
	public void policyFieldsSurviveTheParcel() {
		NotificationSetting setting = new NotificationSetting();
		setting.id = 257;
		setting.policy = 4;
		setting.category = 3;
		setting.time = 1234L;
		setting.showDaily = true;
		setting.ignoreScreenLock = true;

		Parcel parcel = Parcel.obtain();
		setting.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		NotificationSetting read = (NotificationSetting) NotificationSetting.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(257, read.id);
		assertEquals(1, read.layout);
		assertEquals(4, read.policy);
		assertEquals(3, read.category);
		assertEquals(1234L, read.time);
		assertTrue(read.enabled);
		assertTrue(read.showDaily);
		assertFalse(read.showFirst);
		assertTrue(read.ignoreScreenLock);
	}
}
