package com.alterel.boost.acc.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;

/**
 * Head of the low-battery page: the battery level in large type, and below it whether the mode
 * is on, the phone is charging, or, on request, a tip to turn the mode on.
 */
public class LowBatteryModeHeaderView extends LinearLayout {
    static final int COLOR_ON = Color.rgb(0x2e, 0xb8, 0x5c);
    static final int COLOR_OFF = Color.rgb(0xe0, 0x5a, 0x3a);

    private final TextView levelText;
    private final TextView stateText;
    private final TextView tipText;
    private boolean modeOn;
    private boolean charging;
    private int level;
    private int shownLevel;

    public LowBatteryModeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        levelText = new TextView(context);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tipText = new TextView(context);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipText.setVisibility(View.GONE);
        addView(levelText);
        addView(stateText);
        addView(tipText);
    }

    public void setParam(boolean modeOn, boolean charging, int level) {
        this.modeOn = modeOn;
        this.charging = charging;
        this.level = level;
    }

    /** Shows the values given to setParam at once. */
    public void refresh() {
        shownLevel = level;
        show(level);
    }

    /** Counts the shown level over to the new one, then shows the new state. */
    public void animateRefresh(long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(shownLevel, level);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                show((Integer) animation.getAnimatedValue());
            }
        });
        shownLevel = level;
        animator.start();
    }

    /** Tells the user the battery is low, unless the mode is already on. */
    public void showLowBatteryTip() {
        if (!modeOn) {
            tipText.setText(R.string.low_battery_header_tip);
            tipText.setTextColor(COLOR_OFF);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    private void show(int value) {
        levelText.setText(getContext().getString(R.string.low_battery_header_level, value));
        int state = modeOn ? R.string.low_battery_header_on
                : (charging ? R.string.low_battery_header_charging : R.string.low_battery_header_off);
        stateText.setText(state);
        int color = modeOn || charging ? COLOR_ON : COLOR_OFF;
        levelText.setTextColor(color);
        stateText.setTextColor(color);
        if (modeOn) {
            tipText.setVisibility(View.GONE);
        }
    }
}
