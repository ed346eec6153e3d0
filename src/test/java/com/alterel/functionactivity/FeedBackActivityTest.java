package com.alterel.functionactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback: an empty note is refused; a written one goes to an email app the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void writtenNoteGoesToAnEmailApp() {
		Intent start = FeedBackActivity.createIntent(RuntimeEnvironment.getApplication(), 4);
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, start).setup().get();

		activity.findViewById(R.id.feedback_send).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) activity.findViewById(R.id.feedback_content)).setText("The widget does nothing");
		activity.findViewById(R.id.feedback_send).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("The widget does nothing", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(activity.isFinishing());
	}
}
