package com.alterel.ui.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alterel.boost.R;

import com.alterel.testing.IdleApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The process screen, opened as the app opens it, lists a running background app the test
 * installed, and its boost button frees it and shows the result page with the freed amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleApp.MemoryShadow.class)
public class ProcessManagerActivityTest {

	private static final String PKG = "com.example.idle";

	private interface Check {
		boolean done();
	}

	private static void waitFor(Check check) throws InterruptedException {
		for (int i = 0; i < 100 && !check.done(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
	}

	/** Opens the process screen from the boost entry with the app running, once its list shows. */
	private static ProcessManagerActivity openWithRunning(String pkg) throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		IdleApp.run(context, pkg);
		Intent intent = new Intent(context, ProcessManagerActivity.class);
		intent.putExtra("from_where", 1);
		final ProcessManagerActivity activity = Robolectric.buildActivity(ProcessManagerActivity.class, intent).setup().get();
		waitFor(new Check() {
			@Override
			public boolean done() {
				return activity.listAdapter != null && activity.listAdapter.getCount() > 0;
			}
		});
		return activity;
	}

	@Test
	public void listsRunningAppAndBoostFreesIt() throws Exception {
		final ProcessManagerActivity activity = openWithRunning(PKG);
		assertEquals(1, activity.listAdapter.getCount());
		assertEquals(PKG, activity.listAdapter.getProcess(0).getPkgName());
		assertTrue(activity.listAdapter.getProcess(0).isChecked());
		// Asking for the state a row already has leaves it so.
		activity.setItemChecked(0, true);
		assertTrue(activity.listAdapter.getProcess(0).isChecked());

		activity.findViewById(R.id.data_clean_click_button).performClick();
		waitFor(new Check() {
			@Override
			public boolean done() {
				return activity.resultView != null;
			}
		});
		assertNotNull(activity.resultView);
		assertEquals(View.VISIBLE, activity.resultView.getVisibility());
		assertEquals(0, activity.listAdapter.getCount());
		assertEquals("20.0", ((TextView) activity.resultView.findViewById(R.id.clean_number)).getText().toString());
		assertEquals("MB", ((TextView) activity.resultView.findViewById(R.id.clean_unit)).getText().toString());
	}

	@Test
	public void boostStillRunsAfterATapWithNothingChecked() throws Exception {
		// not the first case's app: the white list store, which keeps the marks set here, outlives a case
		final ProcessManagerActivity activity = openWithRunning("com.example.other");

		activity.setItemChecked(0, false);
		activity.findViewById(R.id.data_clean_click_button).performClick();
		activity.setItemChecked(0, true);
		activity.findViewById(R.id.data_clean_click_button).performClick();
		waitFor(new Check() {
			@Override
			public boolean done() {
				return activity.resultView != null;
			}
		});
		assertNotNull("the second tap, with the app checked again, boosts and shows the result", activity.resultView);
	}
}
