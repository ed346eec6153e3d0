/*
 * Main-list row for junk cleaning that turns scan and clean events into icon state, a progress
 * goal and description text. updateScanResult handles scan events, and updateCleanProgress
 * animates the remaining size while the row is in the CLEANING state. The cleaned state reads the
 * final sizes from MainActEngine to choose the closing text. playCompleteAnimation and
 * setReallyCleaned move the row to its finished look.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.ixvatra.security.main.boost.event.JunkScanEvent;
import com.ixvatra.security.main.engine.MainActEngine;

public class MainJunkItemLayout extends BaseMainItemLayout {
    
    public MainJunkItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        icon = new MainJunkIcon(context);
        setIcon(icon);
        setTitle(context.getString(R.string.main_junk_item_title));
        setLeftContent(context.getString(R.string.main_junk_item_scanning, SizeFormatter.formatSize(0)), false);
        setStat(STAT.SCANNING);
        initButton();
    }

    @Override
    protected void setCleaningState(boolean testMode) {
        super.setCleaningState(testMode);
        setLeftContent(context.getString(R.string.main_junk_item_cleaning), testMode);
    }

    @Override
    protected void setCleanedState(boolean testMode) {
        super.setCleanedState(testMode);
        updateFinalContent(testMode);
    }

    public void updateScanResult(JunkScanEvent event) {
        long totalJunk = event.getSize();
        // 500 * 1024 * 1024 bytes is 500 MiB. At or above that size the goal is 0 and below it the
        // goal is 100, so a 600 MiB result gives 0 and a 10 MiB result gives 100.
        int goal = (totalJunk >= 500*1024*1024) ? 0 : 100;

        icon.resetAnimation();
        if (totalJunk <= 0) {
            setLeftContent(context.getString(R.string.main_junk_no_junk), false);
            // The completion bitmap is shown only when the scan has finished and found nothing. An
            // empty partial result still shows the junk image.
            if (event.isFinished()) {
                icon.setCleanBitmap(R.drawable.cm_home_icon_complete);
                icon.setAlphaState(255, true);
            }
        } else {
            setLeftContent(context.getString(R.string.main_junk_item_scanning, SizeFormatter.formatSizeWithUnit(totalJunk)), false);
            icon.setAlphaState(255, false);
        }
        setGoal(goal, true);
        if (event.isFinished()) {
            setToScanedValue(totalJunk);
        }
    }

    ValueAnimator animator;
    @Override
    public void playCompleteAnimation() {
        // Skips the animation when nothing was cleaned or the icon already shows the completion
        // state, so repeated calls do not replay it.
        if (MainActEngine.getInstance().getCleanedSize() != 0 && !icon.isCleanDone()) {
            icon.setCleanBitmap(R.drawable.cm_home_icon_complete);

            ValueAnimator animator = new ValueAnimator();
            animator.setIntValues(new int[]{0, 510});
            animator.setDuration(1 * 2000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new JunkCompleteUpdateListener(this));
            animator.start();
        }
    }

    private void updateFinalContent(boolean testMode) {
        getButton(testMode).setBackgroundResource(R.drawable.cm_trash_item_arrow_big);
        getButton(testMode).setText("");
        // There are three outcomes: nothing found, found but not cleaned (showing the total), or
        // cleaned (showing the cleaned size).
        if (MainActEngine.getInstance().getCleanedSize() == 0) {
            if (MainActEngine.getInstance().getTotalSize() == 0) {
                setLeftContent(context.getString(R.string.main_junk_no_junk), testMode);
            } else {
                setLeftContent(context.getString(R.string.main_junk_no_clean, SizeFormatter.formatSize(MainActEngine.getInstance().getTotalSize())), testMode);
            }
        } else {
            setLeftContent(context.getString(R.string.main_junk_item_content_cleaned, SizeFormatter.formatSize(MainActEngine.getInstance().getCleanedSize())), testMode);
        }
        postDelayed(new JunkTextDelayTask(this), 1*500);
    }

    @Override
    public void updateCleanProgress(int progress) {
        if (stat != STAT.CLEANING) {
            return;
        }

        // A zero junkSize jumps straight to CLEANED because there is nothing to count down.
        if (junkSize == 0) {
            setStat(STAT.CLEANED);
        } else {
            // Cancelling the previous animator keeps only one countdown running when progress
            // events arrive faster than 400 ms apart.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            animator = new ValueAnimator();
            // The goal moves proportionally from startGoal to 100; with startGoal 0 and progress
            // 40 it becomes 40.
            setGoal((int) (startGoal + (float) (100 - startGoal) * progress / 100), false);

            float startVal;
            float cleaningValue = (float) junkSize;
            // When the button has a tag, it is read as the Float starting value; without one the
            // countdown starts from the full junk size. With junkSize 1000 and progress 40, the
            // target is 1000 * (1 - 0.4) = 600.
            if (getButton(false).getTag() != null) {
                startVal = (Float) getButton(false).getTag();
            } else {
                startVal = cleaningValue;
            }
            animator.setFloatValues(new float[]{startVal, cleaningValue * (1 - (float) progress / 100)});
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1*400);
            animator.addUpdateListener(new JunkCleanUpdateListener(this));
            animator.start();

            new JunkCleanProgressTask(this, animator, progress);
        }
    }
    
    public void setReallyCleaned() {
        // Only the CLEANED and SCAN_FINISH states are rewritten to zero junk and final text; every
        // other state is left alone.
        switch (stat) {
        case CLEANED:
        case SCAN_FINISH:
            junkSize = 0;
            updateFinalContent(false);
        default:
            break;
        }
    }
}
