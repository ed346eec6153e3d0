package com.alterel.ui.widget;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves an RGB colour between four stops as a goal level (0 to 100) changes: the stops sit at
 * levels 0, 33, 66 and 100, and getColorLevel picks the level a goal maps to. Each step goes to
 * onColorsUpdated and onLevelsUpdated.
 */
public abstract class HighlightColors {
    /** Top colours of the main screen background: red, orange, light blue, blue. */
    public static final int[] COLOR_FIRST = {224, 58, 47};
    public static final int[] COLOR_SECOND = {240, 138, 30};
    public static final int[] COLOR_THIRD = {40, 130, 224};
    public static final int[] COLOR_FOURTH = {44, 100, 217};
    /** Bottom colours of the same background. */
    public static final int[] START_FIRST = {245, 106, 74};
    public static final int[] START_SECOND = {248, 176, 60};
    public static final int[] START_THIRD = {30, 150, 230};
    public static final int[] START_FOURTH = {11, 170, 237};
    /** Colour of the figures highlighted in result page texts. */
    public static final int[] NUMBER_RGB = {255, 138, 0};

    private static final int[] STOP_LEVELS = {0, 33, 66, 100};
    private static final long DURATION = 600L;

    private int[][] stops = {COLOR_FOURTH, COLOR_FOURTH, COLOR_FOURTH, COLOR_FOURTH};
    private int goal = 100;
    private int current = 100;
    private ValueAnimator animator;
    int[] currentColors = COLOR_FOURTH.clone();

    public void setColors(int[] first, int[] second, int[] third, int[] fourth) {
        stops = new int[][] {first, second, third, fourth};
        currentColors = colorAt(current);
    }

    /**
     * Moves to the colour of the given goal, in steps over 600 ms or at once.
     */
    public void animateTo(int level, boolean animate) {
        goal = level;
        int target = getColorLevel(level);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || target == current) {
            update(target);
            return;
        }
        animator = ValueAnimator.ofInt(current, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                update((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void update(int level) {
        current = level;
        onLevelsUpdated(goal, current);
        onColorsUpdated(colorAt(current));
    }

    final int[] colorAt(int level) {
        level = Math.max(0, Math.min(100, level));
        int i = 0;
        while (i < STOP_LEVELS.length - 2 && level > STOP_LEVELS[i + 1]) {
            i++;
        }
        float f = (float) (level - STOP_LEVELS[i]) / (STOP_LEVELS[i + 1] - STOP_LEVELS[i]);
        int[] from = stops[i];
        int[] to = stops[i + 1];
        int[] rgb = new int[3];
        for (int c = 0; c < 3; c++) {
            rgb[c] = Math.round(from[c] + (to[c] - from[c]) * f);
        }
        return rgb;
    }

    protected void onColorsUpdated(int[] colors) {
        currentColors = colors;
    }

    protected void onLevelsUpdated(int goal, int current) {
        this.goal = goal;
    }

    protected int getColorLevel(int goal) {
        return goal;
    }
}
