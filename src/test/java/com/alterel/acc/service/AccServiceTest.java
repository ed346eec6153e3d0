package com.alterel.acc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.alterel.acc.client.AccConnectionListener;
import com.alterel.acc.client.AccOptCallback;
import com.alterel.acc.client.AccOptCallbackImpl;
import com.alterel.acc.client.AccServiceConnector;
import com.alterel.watcher.BackgroundThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AccService reached through the client: the connector binds it, hands it the apps to stop and
 * hears each app's outcome through its callback, in process and through the binder's parcels.
 */
@RunWith(RobolectricTestRunner.class)
public class AccServiceTest {

	private final List<String> events = new ArrayList<String>();
	private AccessibilityKillService killService;

	private final AccOptCallback recorder = new AccOptCallback() {
		@Override
		public void onCheckChanged(boolean enabled) {
			events.add("enabled " + enabled);
		}

		@Override
		public void onTasksQueued(List<String> done, int type) {
			events.add("queued " + done + " " + type);
		}

		@Override
		public void onTaskStarted(String packageName) {
			events.add("started " + packageName);
		}

		@Override
		public void onTaskResult(String packageName, int type, int reason, boolean isReset) {
			events.add("result " + packageName + " " + reason + (isReset ? " last" : ""));
		}

		@Override
		public void onFinished() {
			events.add("finished");
		}
	};

	@After
	public void disconnect() {
		if (killService != null) {
			killService.onUnbind(null);
		}
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();
	}

	private AccServiceConnector bind() {
		Application app = RuntimeEnvironment.getApplication();
		IBinder binder = Robolectric.setupService(AccService.class).onBind(new Intent(app, AccService.class));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccService.class), binder);
		AccServiceConnector connector = new AccServiceConnector();
		assertTrue(connector.bind(app, new AccConnectionListener() {
			@Override
			public void onDied() {
				events.add("died");
			}

			@Override
			public void onConnectionChanged(boolean connected) {
				events.add("connected " + connected);
			}
		}));
		shadowOf(Looper.getMainLooper()).idle();
		return connector;
	}

	@Test
	public void stopsEachAppAndReportsItThroughTheCallback() {
		killService = Robolectric.setupService(AccessibilityKillService.class);
		killService.onServiceConnected();
		AccServiceConnector connector = bind();
		assertTrue(connector.isServiceAlive());
		connector.registerCallback(new AccOptCallbackImpl(recorder));

		int started = connector.startKill(1, new ArrayList<String>(Arrays.asList("com.example.one", "com.example.two")));

		assertEquals(0, started);
		// Neither app has a data folder on this host, so the details page is not opened and each
		// app is reported as not stopped (-1); the last report closes the run.
		assertEquals(Arrays.asList("connected true", "queued [com.example.one, com.example.two] 1",
				"started com.example.one", "result com.example.one -1", "started com.example.two",
				"finished", "result com.example.two -1 last"), events);
		assertEquals(0, connector.queryStatus());
		connector.unbind();
	}

	@Test
	public void withoutTheAccessibilityServiceNothingIsStarted() {
		AccServiceConnector connector = bind();
		connector.registerCallback(new AccOptCallbackImpl(recorder));

		assertEquals(-2, connector.startKill(1, new ArrayList<String>(Arrays.asList("com.example.one"))));
		assertEquals(-1, connector.startKill(1, new ArrayList<String>()));
		assertEquals(Arrays.asList("connected true"), events);
	}

	@Test
	public void unbindBeforeTheServiceConnectsReleasesTheBinding() {
		Application app = RuntimeEnvironment.getApplication();
		List<ServiceConnection> appBindings = new ArrayList<ServiceConnection>(shadowOf(app).getBoundServiceConnections());
		AccServiceConnector connector = new AccServiceConnector();
		assertTrue(connector.bind(app, null));

		connector.unbind();

		assertEquals(appBindings, shadowOf(app).getBoundServiceConnections());
	}

	@Test
	public void callsCrossTheBinderInParcels() throws Exception {
		killService = Robolectric.setupService(AccessibilityKillService.class);
		killService.onServiceConnected();
		AccServiceImpl impl = AccServiceImpl.getInstance();
		// what another process holds: proxies that write parcels to the stubs
		IAccService remote = new AccServiceProxy(impl);
		remote.registerCallback(new AccCallbackProxy(new AccOptCallbackImpl(recorder)));

		assertTrue(remote.isEnabled());
		assertEquals(0, remote.killPackages(1, Arrays.asList("com.example.one")));
		assertEquals(0, remote.getState());

		assertEquals(Arrays.asList("queued [com.example.one] 1", "started com.example.one",
				"finished", "result com.example.one -1 last"), events);
	}
}
