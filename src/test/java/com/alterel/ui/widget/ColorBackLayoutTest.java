package com.alterel.ui.widget;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's background takes its colour from the scan score: 80 and up blue, 60 to 79
 * orange, below 60 red.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorBackLayoutTest {

	private int[] lastColors;

	@Test
	public void scoreChoosesColour() {
		ColorBackLayout layout = new ColorBackLayout(RuntimeEnvironment.getApplication());
		layout.setOnColorChangeListener(new ColorCallback() {
			@Override
			public void setProgress(int progress) {
			}

			@Override
			public void onColorsChanged(int[] colors, int goalLevel, int currentLevel) {
				lastColors = colors;
			}
		});

		layout.setGoal(70, false);
		assertArrayEquals(HighlightColors.COLOR_SECOND, lastColors);
		layout.setGoal(40, false);
		assertArrayEquals(HighlightColors.COLOR_FIRST, lastColors);
		layout.setGoal(85, false);
		assertArrayEquals(HighlightColors.COLOR_FOURTH, lastColors);
	}
}
