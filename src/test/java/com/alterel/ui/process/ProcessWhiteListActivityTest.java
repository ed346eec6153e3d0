package com.alterel.ui.process;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alterel.boost.R;
import com.alterel.func.process.ProcessModel;
import com.alterel.settings.WhiteListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ignore-list screen, started as the process screen's menu starts it, opens and lists the app
 * that the process screen put on the white list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessWhiteListActivityTest {

	private static final String PKG = "com.example.ignored";

	@Test
	public void opensAndListsTheIgnoredApp() throws Exception {
		ProcessModel model = new ProcessModel();
		model.setPackageName(PKG);
		WhiteListManager.addTaskProcess(model, false);

		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ProcessWhiteListActivity.start(caller, "Process");
		Intent intent = shadowOf(caller).getNextStartedActivity();
		ProcessWhiteListActivity activity = Robolectric.buildActivity(ProcessWhiteListActivity.class, intent).setup().get();
		ProcessSectionAdapter adapter = ((ProcessHeaderListView) activity.findViewById(R.id.processWhiteList)).adapter;
		for (int i = 0; i < 100 && adapter.getChild(0, 0) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(PKG, ((ProcessModel) adapter.getChild(0, 0)).getPackageName());
	}
}
