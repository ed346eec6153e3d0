package com.alterel.watcher;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A task snapshot sent across processes is read back into the fields it was written from.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningTaskModelParcelTest {
	@Test
	public void taskSnapshotSurvivesAParcel() {
		RunningTaskModel model = new RunningTaskModel();
		model.packageName = "com.example.app";
		model.className = "com.example.app.Main";
		model.numActivities = 3;
		model.numRunning = 2;
		model.lastUpdated = 123456789L;
		Parcel parcel = Parcel.obtain();
		model.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);

		RunningTaskModel read = RunningTaskModel.CREATOR.createFromParcel(parcel);
		assertEquals(model, read);
		assertEquals(3, read.numActivities);
		assertEquals(2, read.numRunning);
		assertEquals(123456789L, read.lastUpdated);
	}
}
