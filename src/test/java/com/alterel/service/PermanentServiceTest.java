package com.alterel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The permanent service starts its background work when created (its screen receiver among it),
 * and each start command is dispatched on its check type; the service asks to be restarted
 * (sticky) whatever it got.
 */
@RunWith(RobolectricTestRunner.class)
public class PermanentServiceTest {

	@Test
	public void startRegistersReceiversAndDispatchesCheckTypes() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, PermanentService.class);
		ServiceController<PermanentService> controller = Robolectric.buildService(PermanentService.class, intent).create();
		PermanentService service = controller.get();

		boolean screenReceiver = false;
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF))) {
			screenReceiver |= receiver instanceof ScreenReceiver;
		}
		assertTrue(screenReceiver);

		assertEquals(1, service.onStartCommand(null, 0, 1));
		assertEquals(1, service.onStartCommand(new Intent(app, PermanentService.class), 0, 2));
		Intent check = new Intent(app, PermanentService.class).putExtra("check_type",
				eCheckType.CHECKTYPE_STOP_DISK_CAPACITY_MONITOR);
		assertEquals(1, service.onStartCommand(check, 0, 3));
		controller.destroy();
	}
}
