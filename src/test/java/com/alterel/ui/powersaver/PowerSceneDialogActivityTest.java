package com.alterel.ui.powersaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.acc.ui.AppStandbyActivity;
import com.alterel.boost.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The power scene dialog, opened from the intent a scene sends: it lists the draining apps and its
 * stop action hands them to the standby screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerSceneDialogActivityTest {

	private static final String[] APPS = {"com.example.maps", "com.example.runner"};

	private static Intent sentIntent(int sceneType, Bundle extras) {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(PowerSceneDialogActivity.start(app, sceneType, extras));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void listsTheDrainingAppsAndStopsThem() {
		Bundle extras = new Bundle();
		extras.putStringArrayList("extras_pkg_list", new ArrayList<String>(Arrays.asList(APPS)));
		PowerSceneDialogActivity activity = Robolectric
				.buildActivity(PowerSceneDialogActivity.class, sentIntent(2, extras)).setup().get();

		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		LinearLayout icons = (LinearLayout) dialog.findViewById(R.id.scene_dialog_app_icon_container);
		assertEquals(2, icons.getChildCount());
		TextView desc = (TextView) dialog.findViewById(R.id.scene_dialog_multi_desc_tv);
		assertEquals(activity.getString(R.string.scene_gps_dialog_multi_app_desc, "2"), desc.getText().toString());

		dialog.findViewById(R.id.alert_button_negative).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent standby = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppStandbyActivity.class.getName(), standby.getComponent().getClassName());
		assertArrayEquals(APPS, standby.getStringArrayExtra("extras_pkgs"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chargingSceneShowsTheChargeFigures() {
		SceneBatteryParcel charge = new SceneBatteryParcel();
		charge.chargeTime = 35;
		charge.chargeBattery = 4;
		// the figures travel in a parcel, as between the scene engine and the screen
		Parcel parcel = Parcel.obtain();
		charge.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		SceneBatteryParcel read = (SceneBatteryParcel) SceneBatteryParcel.CREATOR.createFromParcel(parcel);
		Bundle extras = new Bundle();
		extras.putParcelable("extras_battery_data", read);
		PowerSceneDialogActivity activity = Robolectric
				.buildActivity(PowerSceneDialogActivity.class, sentIntent(3, extras)).setup().get();

		TextView desc = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.scene_dialog_desc_tv);
		assertEquals(activity.getString(R.string.scene_battery_charging_dialog_long_time_desc, "35", "4%"),
				desc.getText().toString());
	}

	@Test
	public void sceneWithoutAppsClosesAtOnce() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerSceneDialogActivity.class);
		intent.putExtra("extras_from", 1);
		PowerSceneDialogActivity activity = Robolectric
				.buildActivity(PowerSceneDialogActivity.class, intent).setup().get();

		assertTrue(activity.isFinishing());
	}
}
