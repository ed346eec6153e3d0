package com.alterel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alterel.boost.R;
import com.alterel.functionactivity.FeedBackActivity;
import com.alterel.ui.widget.FlatTitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's own pages: the help page links to feedback; the privacy page has no title menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalWebActivityTest {

	@Test
	public void helpPageLinkOpensFeedback() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), LocalWebActivity.class);
		LocalWebActivity activity = Robolectric.buildActivity(LocalWebActivity.class, start).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.local_web_view);
		ShadowWebView page = shadowOf(web);
		assertTrue(page.getLastLoadDataWithBaseURL().data.contains("feedback:"));

		page.getWebViewClient().shouldOverrideUrlLoading(web, "feedback:");
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void privacyPageHasNoTitleMenu() {
		Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
		LocalWebActivity.start(settings, LocalWebActivity.TYPE_PRIVACY, false);
		Intent start = shadowOf(settings).getNextStartedActivity();
		LocalWebActivity activity = Robolectric.buildActivity(LocalWebActivity.class, start).setup().get();
		FlatTitleLayout title = (FlatTitleLayout) activity.findViewById(R.id.local_web_title);
		assertEquals(View.GONE, title.getMenuButton().getVisibility());
	}
}
