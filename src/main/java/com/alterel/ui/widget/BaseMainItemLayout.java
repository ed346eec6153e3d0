package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;

/**
 * One function item of the main screen: a round icon with a count badge, a title, a content line
 * and a right button. It moves through the states of the scan and the clean (STAT) and its
 * subclasses fill the texts of each state.
 */
public class BaseMainItemLayout extends RelativeLayout {

    public static enum STAT {
        SCANNING, SCAN_FINISH, CLEANING, CLEANED
    }

    protected Context context;
    protected BaseMainIcon icon;
    protected STAT stat = STAT.SCANNING;
    protected long junkSize = 0;
    protected int startGoal = 100;
    protected int goal = 100;

    private FrameLayout iconFrame;
    private TextView iconTxt;
    private TextView titleView;
    private TextView contentView;
    private TextView button;

    public BaseMainItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        int pad = SizeFormatter.dpToPx(context, 12.0f);
        setPadding(pad, pad, pad, pad);

        int iconSize = SizeFormatter.dpToPx(context, 56.0f);
        iconFrame = new FrameLayout(context);
        iconFrame.setId(View.generateViewId());
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconFrame, iconLp);

        iconTxt = new TextView(context);
        iconTxt.setTextColor(Color.WHITE);
        iconTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        iconTxt.setVisibility(View.GONE);
        iconFrame.addView(iconTxt, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setId(View.generateViewId());
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView = new TextView(context);
        contentView.setTextColor(0xCCFFFFFF);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        texts.addView(titleView);
        texts.addView(contentView);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.addRule(RelativeLayout.RIGHT_OF, iconFrame.getId());
        textLp.addRule(RelativeLayout.CENTER_VERTICAL);
        textLp.leftMargin = pad;
        addView(texts, textLp);
    }

    protected void setIcon(BaseMainIcon icon) {
        this.icon = icon;
        iconFrame.addView(icon, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    protected void setLeftContent(String text, boolean testMode) {
        contentView.setText(text);
    }

    protected void setRightContent(String text, boolean testMode) {
        getButton(testMode).setText(text);
    }

    /** Adds the right button, an arrow until a figure or an action is shown on it. */
    protected void initButton() {
        if (button != null) {
            return;
        }
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.cm_trash_item_arrow_big);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(button, lp);
    }

    /** The right button; the same view serves both layouts of the item. */
    protected TextView getButton(boolean testMode) {
        return button;
    }

    /** The content line, which shows the item's figure. */
    public TextView getValueView(boolean testMode) {
        return contentView;
    }

    public void setStat(STAT newStat) {
        stat = newStat;
        switch (newStat) {
        case SCANNING:
            if (icon != null) {
                icon.startAnimation();
            }
            break;
        case SCAN_FINISH:
            if (icon != null) {
                icon.finishScanning();
            }
            break;
        case CLEANING:
            setCleaningState(false);
            break;
        case CLEANED:
            if (icon != null) {
                icon.finishScanning();
            }
            setCleanedState(false);
            break;
        }
    }

    protected void setCleaningState(boolean testMode) {
        startGoal = goal;
    }

    protected void setCleanedState(boolean testMode) {
        setGoal(100, true);
    }

    public void setGoal(int goal, boolean animate) {
        this.goal = goal;
        if (icon != null) {
            icon.setGoal(goal, animate);
        }
    }

    /** Scan or clean progress, 0 to 100. */
    public void setProgress(int p) {
        if (icon != null) {
            icon.setProgress(p);
        }
        if (stat == STAT.CLEANING) {
            updateCleanProgress(p);
        }
    }

    public void updateCleanProgress(int progress) {
        if (progress >= 100) {
            setStat(STAT.CLEANED);
        }
    }

    /** Shows the size the scan found on the button and ends the scanning state. */
    protected void setToScanedValue(long size) {
        junkSize = size;
        TextView btn = getButton(false);
        btn.setTag(null);
        btn.setBackgroundResource(0);
        btn.setText(SizeFormatter.formatSize(size));
        setStat(STAT.SCAN_FINISH);
    }

    public void playCompleteAnimation() {
        if (icon != null && !icon.isCleanDone()) {
            icon.setCleanBitmap(R.drawable.cm_home_icon_complete);
            icon.setAlphaState(255, true);
        }
    }

    public void showCleaned() {
        setStat(STAT.CLEANED);
    }

    protected void clearExtra() {
        hideIconTxt();
    }

    public void setIconTxt(String text) {
        iconTxt.setText(text);
    }

    public void showIconTxt() {
        iconTxt.setVisibility(View.VISIBLE);
    }

    public void hideIconTxt() {
        iconTxt.setVisibility(View.GONE);
    }
}
