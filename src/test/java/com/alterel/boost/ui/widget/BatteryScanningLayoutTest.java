package com.alterel.boost.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;

import com.alterel.boost.R;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The standby screen's scanning view: its bar and number follow the scan animation and the caller
 * hears when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryScanningLayoutTest {

	private boolean finished = false;

	/** Animations that earlier tests left running on this thread would hold up this one's frames. */
	@Before
	public void clearAnimations() {
		ValueAnimator.clearAllAnimations();
	}

	@Test
	public void showsTheScanProgressAndReportsItsEnd() {
		BatteryScanningLayout layout = (BatteryScanningLayout) LayoutInflater
				.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.boost_tag_app_standby_scanning_view, null);
		layout.setDuration(1000);
		layout.startScanning(new ScanCallback() {
			@Override
			public void onAnimationFinished() {
				finished = true;
			}
		});

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		int midway = layout.progressBar.getPercent();
		assertTrue("progress " + midway, midway > 0 && midway < 100);
		assertFalse(finished);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(100, layout.progressBar.getPercent());
		assertTrue(finished);
	}

	@Test
	public void barOnlyMovesForward() {
		BatteryProgressBar bar = new BatteryProgressBar(RuntimeEnvironment.getApplication(), null);
		bar.setMax(200);
		bar.setProgress(120);
		bar.setProgress(80);
		assertEquals(60, bar.getPercent());
		bar.setProgress(250);
		assertEquals(60, bar.getPercent());
	}
}
