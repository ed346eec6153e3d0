package com.ixvatra.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A confirm dialog: its button tells the listener which button it was, then closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

	@Test
	public void positiveButtonCallsItsListenerAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] clicked = { 0 };
		MyAlertDialog dialog = new AlertDialogBuilder(activity)
				.setMessage("Stop cleaning?")
				.setNegativeButton("No", null)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						clicked[0] = which;
					}
				}).show();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.alert_button_positive).performClick();
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.alert_message).getVisibility());
	}
}
