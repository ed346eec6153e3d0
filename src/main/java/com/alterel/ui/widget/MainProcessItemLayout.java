/*
 * Main-list row for the boost process that turns a series of boost events into staged text, a
 * progress goal and icon state. Scan-start and clean-progress events queue status texts on a
 * Handler with growing delays, so successive messages appear one after another. onScanFinished
 * picks a result message and decides, through hasCleanTarget, whether cleaning has anything to do.
 * Clean events take effect only after that flag is set. onCleanFinished builds the final text from
 * memoryFlag and queues the done task.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.alterel.boost.R;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.util.TemperatureUnits;
import com.alterel.base.SizeFormatter;
import com.ixvatra.security.main.boost.event.BoostCleanEvent;
import com.ixvatra.security.main.boost.event.BoostScanEvent;
import com.ixvatra.security.main.boost.event.BoostStartEvent;
import com.ixvatra.security.main.boost.event.ScanFlagEvent;

public class MainProcessItemLayout extends BaseMainItemLayout {
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the view, and posted text tasks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Delay in ms for the next queued text; each post adds to it, so queued texts keep their
     * order.
     */
    int postDelay = 0;
    int scanStep = 0;
    boolean scanDone = false;
    private boolean hasCleanTarget;
    /**
     * Set to 1 when the scan result reported memory, which makes the final text include the count
     * from ScanFlagEvent.
     */
    private int memoryFlag = 0;
    private String cleanText = "";

    public MainProcessItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        icon = new MainProcessIcon(context);
        setIcon(icon);

        setTitle(context.getString(R.string.main_process_item_title));
        setLeftContent(context.getString(R.string.main_process_item_scaning), false);

        setStat(STAT.SCANNING);
        initButton();
    }

    @Override
    protected void setCleaningState(boolean testMode) {
        setLeftContent(context.getString(R.string.main_process_item_cleaning), false);
    }

    @Override
    protected void setCleanedState(boolean testMode) {
        // cleanText must be prepared before this state is entered; onCleanFinished does that
        // through setResultText.
        setLeftContent(cleanText, testMode);
        updateArrow(testMode);
    }

    @Override
    public void playCompleteAnimation() {
        if (icon.isCleanDone()) {
            return;
        }

        icon.setCleanBitmap(R.drawable.cm_home_icon_complete);

        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(new int[]{0, 510});
        animator.setDuration(1*2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProcessCompleteUpdateListener(this));
        animator.start();
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        if (stat == STAT.SCANNING) {
            // The text receives the remaining percentage, so progress 30 shows 70.
            setLeftContent(context.getString(R.string.main_process_item_scaning, (100 - progress)), false);
        }
    }

    public void updateArrow(boolean testMode) {
        getButton(testMode).setBackgroundResource(R.drawable.cm_trash_item_arrow_big);
        getButton(testMode).setText("");
        final RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) getButton(testMode).getLayoutParams();
        if (btnParams != null) {
            btnParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            btnParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            getButton(testMode).setLayoutParams(btnParams);
        }
    }

    public void postScanText(String text) {
        // Three back-to-back posts starting at postDelay 0 run at 0, 300 and 600 ms, leaving
        // postDelay at 900.
        handler.postDelayed(new ProcessScanTextTask(this, text), postDelay);
        postDelay += 300;
    }

    public void postCleanText(String text) {
        handler.postDelayed(new ProcessCleanTextTask(this, text), postDelay);
        postDelay += 300;
    }

    public void onScanProgress(BoostStartEvent start) {
        // Every start event resets the scan state, but once scanDone is true no further scan text
        // is queued.
        hasCleanTarget = false;
        scanStep = 0;

        setStat(STAT.SCANNING);

        if (start == null || scanDone) {
            return;
        }

        String text = "";
        switch (start.getScanType()) {
        case MEMORY:
            text = context.getString(R.string.main_process_item_scaning_memory);
            break;
        case CPU:
            text = context.getString(R.string.main_process_item_scaning_cpu);
            break;
        case LAGGING:
            text = context.getString(R.string.main_process_item_scaning_app);
            break;
        }

        postScanText(text);
    }

    public void onScanFinished(BoostScanEvent event) {
        memoryFlag = 0;
        // The goal is 0 when problems were found and 100 otherwise, even for partial results; the
        // rest of the method only runs on the final scan event.
        setGoal(event.hasProblems()? 0 : 100, true);
        icon.resetAnimation();
        if (event.isScanDone()) {
            scanDone = true;
            hasCleanTarget = true;

            // Resetting postDelay makes the following clean texts count their delays from now
            // again.
            postDelay = 0;

            setStat(STAT.SCAN_FINISH);
            // With problems, the message is chosen by priority: junk and data, data only, junk
            // only, enough space, then boost. If none of these match, the text is left unchanged.
            if (event.hasProblems()) {
                if (event.canCleanJunk() && event.hasJunkData()) {
                    setLeftContent(context.getString(R.string.main_process_item_error_cpuandapp, event.getJunkSize() + event.getJunkCount()), false);
                } else if (event.hasJunkData()) {
                    setLeftContent(context.getString(R.string.main_process_item_error_app, event.getJunkCount()), false);
                } else if (event.canCleanJunk()) {
                    setLeftContent(context.getString(R.string.main_process_item_error_cpu, event.getJunkSize()), false);
                } else if (event.hasSpaceReady() && event.isSpaceEnough()) {
                    setLeftContent(context.getString(R.string.main_process_item_error_memory, event.getSpaceCount()), false);
                    memoryFlag = 1;
                } else if (event.hasBoostReady()) {
                    int temperature = event.getCpuTemperature();
                    if (temperature > 0) {
                        setLeftContent(context.getString(R.string.main_process_item_error_cputmp, TemperatureUnits.formatTemperature(temperature, true)), false);
                    } else {
                        setLeftContent(ResultItemBase.fromHtml(context.getString(R.string.boost_cpu_no_temp_extreme_high)).toString(), false);
                    }
                }
            } else if (event.isSpaceDone()) {
                setLeftContent(context.getString(R.string.main_process_item_problem_memory, event.getSpaceCount(),
                        SizeFormatter.formatSizeWithUnit(event.getSpaceSize())), false);
                memoryFlag = 1;
            } else if (event.isBoostDone()) {
                int temperature = event.getCpuTemperature();
                if (temperature > 0) {
                    setLeftContent(context.getString(R.string.main_process_item_problem_cputmp, TemperatureUnits.formatTemperature(temperature, true)), false);
                } else {
                    setLeftContent(ResultItemBase.fromHtml(context.getString(R.string.cpu_normal_no_temp_subtitle)).toString(), false);
                }
            } else {
                // Only this branch leaves nothing to clean, which makes the icon show the
                // completion bitmap below.
                hasCleanTarget = false;
                setLeftContent(context.getString(R.string.main_process_item_result_notclean), false);
            }

            if (!hasCleanTarget) {
                icon.setCleanBitmap(R.drawable.cm_home_icon_complete);
                icon.setAlphaState(255, true);
            } else {
                icon.setAlphaState(255, false);
            }
        }
    }

    public void onCleanProgress(BoostCleanEvent event) {
        setStat(STAT.CLEANING);
        // Clean events are ignored unless the finished scan found a target, and only finished
        // steps queue text.
        if (event != null && hasCleanTarget) {
            if (!event.isFinished()) {
                return;
            }

            String text = "";
            switch (event.getScanType()) {
            case MEMORY:
                text = context.getString(R.string.main_process_item_clean_memory);
                break;
            case CPU:
                text = context.getString(R.string.main_process_item_clean_cpu);
                break;
            case LAGGING:
                text = context.getString(R.string.main_process_item_clean_app);
                break;
            }
            postCleanText(text);
        }
    }

    private void setResultText(ScanFlagEvent event) {
        if (memoryFlag == 1) {// 内存
            cleanText = context.getString(R.string.main_process_item_result_memory_clean, event.getCount());
        } else {
            cleanText = context.getString(R.string.main_process_item_result_clean);
        }
    }

    public void onCleanFinished(ScanFlagEvent event) {
        // The result text is prepared before setStat, so it is ready when the cleaned state reads
        // cleanText.
        setResultText(event);
        setGoal(100, false);
        setStat(STAT.CLEANED);
        if (event != null && hasCleanTarget) {
            // Clearing hasCleanTarget makes later calls skip the done task.
            hasCleanTarget = false;

            if (!event.isFinished()) {
                updateArrow(false);
                return;
            }

            handler.postDelayed(new ProcessCleanDoneTask(this), postDelay);
            // The done task waits behind the queued clean texts, and any text posted after it is
            // pushed 1500 ms later.
            postDelay += 500 + 1000;

            updateArrow(false);
        }
    }
}
