package com.alterel.acc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;

/**
 * The kill service on the Settings screens of one app: it clicks Force stop on the App info page,
 * OK on the confirmation dialog, and reports the app stopped once the App info page is back. The
 * test hands it the events and node trees Android would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSettingsNode.class)
public class AccessibilityKillServiceTest {

	private static final String DETAILS = "com.android.settings.applications.InstalledAppDetailsTop";

	private AccessibilityKillService service;
	private final List<String> clicks = new ArrayList<String>();
	private final List<int[]> results = new ArrayList<int[]>();

	private final StopListener listener = new StopListener() {
		@Override
		public void onStopResult(int result, int opStep) {
			results.add(new int[] {result, opStep});
		}
	};

	@Before
	public void connect() {
		service = Robolectric.setupService(AccessibilityKillService.class);
		service.onServiceConnected();
	}

	@After
	public void unbind() {
		service.onUnbind(null);
	}

	@Test
	public void clicksForceStopThenOkAndReportsTheAppStopped() {
		service.beginStop(1, "com.example.one", listener);
		service.enable();

		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, DETAILS,
				screen("com.android.settings:id/force_stop_button", true)));
		assertEquals("[com.android.settings:id/force_stop_button]", clicks.toString());
		assertEquals(2, service.state);

		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
				"android.app.AlertDialog", screen("android:id/button1", true)));
		assertEquals("[com.android.settings:id/force_stop_button, android:id/button1]", clicks.toString());
		assertEquals(3, service.state);

		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, DETAILS,
				screen("com.android.settings:id/force_stop_button", false)));
		assertEquals(1, results.size());
		assertEquals(0, results.get(0)[0]);
		// step 4: the OK button was clicked
		assertEquals(4, results.get(0)[1]);
	}

	@Test
	public void disabledForceStopMeansTheAppIsAlreadyStopped() {
		service.beginStop(1, "com.example.idle", listener);
		service.enable();

		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, DETAILS,
				screen("com.android.settings:id/force_stop_button", false)));

		assertEquals(0, clicks.size());
		assertEquals(1, results.size());
		assertEquals(0, results.get(0)[0]);
		assertEquals(3, results.get(0)[1]);
	}

	@Test
	public void noDialogAfterTheClickTimesOutAsAFailure() {
		service.beginStop(1, "com.example.stuck", listener);
		service.enable();
		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, DETAILS,
				screen("com.android.settings:id/force_stop_button", true)));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		assertEquals(1, results.size());
		assertEquals(-1, results.get(0)[0]);
		assertEquals(1, results.get(0)[1]);
	}

	@Test
	public void eventsAreIgnoredWhileNotEnabled() {
		service.beginStop(1, "com.example.one", listener);

		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, DETAILS,
				screen("com.android.settings:id/force_stop_button", true)));

		assertEquals(0, clicks.size());
		assertEquals(1, service.state);
	}

	/** A window whose root holds one button with the given view id. */
	private AccessibilityNodeInfo screen(final String buttonId, boolean enabled) {
		AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
		root.setClassName("android.widget.FrameLayout");
		AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
		button.setClassName("android.widget.Button");
		button.setViewIdResourceName(buttonId);
		button.setEnabled(enabled);
		((ShadowAccessibilityNodeInfo) Shadow.extract(button)).setOnPerformActionListener(
				new ShadowAccessibilityNodeInfo.OnPerformActionListener() {
					@Override
					public boolean onPerformAccessibilityAction(int action, android.os.Bundle arguments) {
						if (action == AccessibilityNodeInfo.ACTION_CLICK) {
							clicks.add(buttonId);
						}
						return true;
					}
				});
		((ShadowAccessibilityNodeInfo) Shadow.extract(root)).addChild(button);
		return root;
	}

	private static AccessibilityEvent event(int type, String className, AccessibilityNodeInfo source) {
		AccessibilityEvent event = AccessibilityEvent.obtain(type);
		event.setClassName(className);
		((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(source);
		return event;
	}
}
