package com.ixvatra.security.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The progress and colour steps the CPU, boost and junk screens paint with.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorAnimHelperTest {

	@Test
	public void progressModeCountsOnceToHundred() {
		final List<Integer> steps = new ArrayList<Integer>();
		ColorAnimHelper helper = new ColorAnimHelper();
		helper.setListener(new ColorListener() {
			@Override
			public void onProgress(int progress) {
				steps.add(progress);
			}
		});
		helper.setMode(1);
		helper.startAnimation(1, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(100, helper.getCurrentValue());
		assertEquals(100, steps.size());
		assertEquals(Integer.valueOf(100), steps.get(99));
	}

	@Test
	public void colourReachesTheStateAndStopSilencesIt() {
		final List<Integer> colors = new ArrayList<Integer>();
		ColorAnimHelper helper = new ColorAnimHelper();
		helper.setColorListener(new ColorListener() {
			@Override
			public void onColorChanged(int color) {
				colors.add(color);
			}
		});
		helper.start(ColorAnimHelper.LEVEL_NORMAL);
		helper.updatePriority(ColorAnimHelper.PRIORITY_HIGH);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0xffdc4137, helper.getCurrentColor());
		assertEquals(0xffdc4137, (int) colors.get(colors.size() - 1));

		helper.stop();
		int heard = colors.size();
		helper.changeState(ColorAnimHelper.LEVEL_NORMAL);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(heard, colors.size());
		assertEquals(0xffdc4137, helper.getCurrentColor());
	}
}
