/*
 * A linear layout that paints a rectangle behind its children and animates its colours with two
 * HighlightColors helpers, one for colour and one for alpha. setGoal drives both helpers toward a
 * level. A layout listener and an invalidation helper, both given this view, share its fields.
 * notifyColorChange reports half the height in dp to a listener while the height is under 490dp.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alterel.base.SizeFormatter;

public class ColorBackLayout extends LinearLayout {
    /**
     * RGB components of the gradient's start and end colours.
     */
    int[] startColors = {44, 100, 217};
    int[] endColors = {11, 170, 237};
    /**
     * Level the colours aim at; setGoal compares incoming levels against it.
     */
    int goal = 100;
    int currentValue = goal;
    LinearGradient gradient;
    InvalidateHelper animatorHost;
    Rect bounds;
    int[] gradientColors;
    private HighlightColors colorAnimator;
    private HighlightColors alphaAnimator;
    Paint paint;
    ColorCallback colorChangeListener;

    public ColorBackLayout(Context context) {
        this(context, null);
    }

    public ColorBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        animatorHost = new ColorBackLayoutInvalidator(this, context);
        initAnimators();
        paint = new Paint();
        // LinearLayout skips onDraw by default, so this is needed for the rectangle to be painted.
        setWillNotDraw(false);
        getViewTreeObserver().addOnGlobalLayoutListener(new ColorBackLayoutLayoutListener(this));

    }

    public int[] getStartColors() {
        return startColors;
    }

    final void notifyColorChange() {
        // Height is converted to dp before testing; a 400dp height reports progress 200, while
        // 490dp or more reports nothing.
        int height = SizeFormatter.pxToDp(getContext(), getHeight());
        if (height < 490) {
            if (colorChangeListener != null) {
                colorChangeListener.setProgress(height / 2);
            }
        }
    }

    private void initAnimators() {
        colorAnimator = new ColorBackLayoutColorListener(this);
        colorAnimator.setColors(HighlightColors.COLOR_FIRST, HighlightColors.COLOR_SECOND, HighlightColors.COLOR_THIRD, HighlightColors.COLOR_FOURTH);
        alphaAnimator = new ColorBackLayoutStartListener(this);
        alphaAnimator.setColors(HighlightColors.START_FIRST, HighlightColors.START_SECOND, HighlightColors.START_THIRD, HighlightColors.START_FOURTH);
    }

    /**
     * When level equals goal, neither helper is asked to animate.
     */
    public void setGoal(int level, boolean animate) {
        if (goal != level) {
            colorAnimator.animateTo(level, animate);
            alphaAnimator.animateTo(level, animate);
        }
    }

    final int mapGoalLevel(int level) {
        // Maps a raw level into three bands: 80 or more gives 100, 60 to 79 gives 33, and anything
        // lower, including negatives, gives 0; for example 70 maps to 33.
        return (level >= 80) ? 100 : (level >= 60 && level <= 79) ? 33 : 0;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until bounds has been assigned.
        if (bounds != null) {
            canvas.drawRect(bounds, paint);
        }
    }

    public void setOnColorChangeListener(ColorCallback color) {
        this.colorChangeListener = color;
    }
}
