/*
 * Drives the boost screen's UI from messages keyed by their what code, on the looper of the thread
 * that creates it. It reaches the activity through a weak reference and ignores every message once
 * the activity is gone or finishing. Several cases chain: memory done (4) posts 21 after 300 ms,
 * which advances the clean queue and posts 10 with arg1 2. CPU done (5) posts 22 after 300 ms the
 * same way. Case 28 staggers one 29 per item, then posts 15 to show the result.
 */
package com.alterel.ui.boost;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

import com.alterel.boost.R;
import com.alterel.func.process.MemoryInfo;
import com.alterel.ui.boost.adapter.BoostItem;
import com.ixvatra.security.util.ColorAnimHelper;
import com.alterel.base.SizeFormatter;

import java.lang.ref.WeakReference;

class BoostMainHandler extends Handler {
    /**
     * Weak so that queued or delayed messages don't keep a closed activity in memory.
     */
    private final WeakReference<BoostMainActivity> activityRef;

    public BoostMainHandler(BoostMainActivity activity) {
        this.activityRef = new WeakReference<BoostMainActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Default used by case 11; cleared there when the CPU item shows its idle state.
        boolean fromCpu = true;
        // Used as a flag in case 10 and as the item counter in case 28.
        int i = 0;
        super.handleMessage(msg);
        BoostMainActivity activity = this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    activity.animateListIn();
                    return;
                case 2:
                    // Fills the list and plays its layout animation only when the container, list
                    // and adapter all exist.
                    if (activity.listContainer != null && activity.listView != null && activity.adapter != null) {
                        activity.listContainer.clearAnimation();
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setLayoutAnimation(activity.createListAnimation());
                        activity.listView.startLayoutAnimation();
                    }
                    if (activity.bottomBtnLayout != null) {
                        // 0 is View.VISIBLE; the 300 ms fade uses fill-after so the buttons stay
                        // fully opaque once it ends.
                        activity.bottomBtnLayout.setVisibility(0);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setFillAfter(true);
                        alphaAnimation.setDuration(300);
                        activity.bottomBtnLayout.startAnimation(alphaAnimation);
                    }
                    return;
                case 4:
                    if (activity.memoryItem != null) {
                        // Percent of total memory released. Example: 512 MB released of 4096 MB
                        // total gives 12. The multiply comes before the division so the integer
                        // division doesn't truncate to 0.
                        int percent = (int) ((activity.releasedBytes * 100) / MemoryInfo.getTotalMemory());
                        activity.resultData.memoryPercent = percent;
                        activity.memoryItem.setDisplayState(2);
                        // The list is handed over before it is cleared below.
                        activity.onProcessListLoaded(activity.processModels);
                        if (activity.processModels != null) {
                            activity.processModels.clear();
                            activity.hasRunningApps = false;
                            activity.releasedBytes = 0L;
                        }
                        // Memory is read again after the clean, stored as the new level and shown
                        // animated.
                        int newLevel = MemoryInfo.getUsedPercent();
                        int newStatus = ColorAnimHelper.STATUS_MEMORY;
                        activity.memoryItem.updateMemory(newLevel, newStatus, true, true);
                        activity.memoryLevel = newLevel;
                        activity.memoryStatus = newStatus;
                        // arg2 carries the released percent on to case 21, which copies it into
                        // the case 10 message.
                        Message msg21 = obtainMessage();
                        msg21.what = 21;
                        msg21.arg2 = percent;
                        sendMessageDelayed(msg21, 300L);
                    }
                    return;
                case 5:
                    if (activity.cpuItem != null) {
                        activity.cpuItem.setDisplayState(2);
                        activity.finishCleanStep();
                        // CPU level is forced to 1 after a clean. The flag given to updateCpu is
                        // true only when a positive temperature was recorded; otherwise the
                        // temperature is reset to 0.
                        activity.cpuLevel = 1;
                        if (activity.cpuTemperature > 0) {
                            activity.cpuItem.updateCpu(activity.cpuLevel, true, true);
                        } else {
                            activity.cpuTemperature = 0;
                            activity.cpuItem.updateCpu(activity.cpuLevel, false, true);
                        }
                        // Finishes the CPU step 300 ms later in case 22.
                        sendEmptyMessageDelayed(22, 300L);
                    }
                    return;
                case 8:
                    activity.startCleanProcess();
                    return;
                case 9:
                    if (activity.rootLayout != null) {
                        // arg1 carries the color for the root background.
                        activity.rootLayout.setBackgroundColor(msg.arg1);
                    }
                    return;
                case 10:
                    if (activity.memoryItem != null) {
                        // Status comes from the current level and whether any bytes are
                        // releasable.
                        activity.memoryStatus = BoostUiHelper.getTempLevel(activity.memoryLevel, activity.releasedBytes > 0);
                        String info;
                        // arg1 1 with releasable bytes shows the size to free in the status color
                        // and sets i, so the memory check is scheduled with true.
                        if (msg.arg1 == 1 && activity.releasedBytes > 0) {
                            activity.memoryItem.setDisplayState(1);
                            info = activity.boostLogic.getFormattedString(activity.hostContext, R.string.boost_memeory_item_content_size, SizeFormatter.formatColored(activity.releasedBytes, BoostUiHelper.getLevelColor(activity.memoryStatus)));
                            i = 1;
                        } else if (msg.arg1 == 2) {
                            activity.memoryItem.setDisplayState(0);
                            int level = activity.memoryLevel;
                            if (level < 0) {
                                level = 5;
                            }
                            info = activity.boostLogic.getFormattedString(activity.hostContext, R.string.boost_memeory_item_boosted_content, level + "%");
                        } else if (msg.arg1 == 1 && activity.releasedBytes <= 0) {
                            activity.memoryItem.setDisplayState(0);
                            info = activity.hostContext.getResources().getString(R.string.boost_memeory_item_content_perfect);
                        } else {
                            info = activity.boostLogic.getFormattedString(activity.hostContext, R.string.boost_memeory_item_content_size, "");
                        }
                        activity.memoryItem.setSummary(info);
                        activity.memoryItem.setPriority(activity.memoryStatus);
                        // True only after the first branch.
                        activity.scheduleMemoryCheck(i != 0);
                    }
                    return;
                case 11:
                    if (activity.cpuItem == null) {
                        return;
                    }
                    activity.cpuItem.setPriority(activity.cpuLevel);
                    // The CPU item shows idle when cleanStep is 14 or no CPU scan is pending.
                    // fromCpu is then false for both the summary text and the scheduled check.
                    if (activity.cleanStep == 14 || !activity.cpuScanPending) {
                        fromCpu = false;
                        activity.cpuItem.setDisplayState(0);
                    } else {
                        activity.cpuItem.setDisplayState(1);
                    }
                    activity.cpuItem.setSummary(activity.boostLogic.getCpuItemContent(activity.hostContext, activity.cpuTemperature, activity.cleanStep, fromCpu));
                    activity.scheduleCpuCheck(fromCpu);
                    return;
                case 14:
                    // The head refresh runs only once every check type has a rule registered.
                    if (activity.pointChecker.isAllChecked()) {
                        post(new RefreshHeadTask(activity));
                    }
                    return;
                case 15:
                    activity.showResult();
                    return;
                case 16:
                    // A message whose obj isn't a ScanResult is dropped.
                    if (msg.obj != null && (msg.obj instanceof ScanResult)) {
                        activity.handleProcessEvent((ScanResult) msg.obj);
                    }
                    return;
                case 17:
                    if (msg.obj != null && (msg.obj instanceof ScanResult)) {
                        ScanResult scanResult = (ScanResult) msg.obj;
                        // arg1 1 applies the snapshot with false and arg1 2 with true; any other
                        // value is ignored. BoostScanListener sends memory results with arg1 2.
                        if (msg.arg1 == 1) {
                            activity.applyScanSnapshot(false, scanResult);
                            return;
                        }
                        if (msg.arg1 == 2) {
                            activity.applyScanSnapshot(true, scanResult);
                        }
                    }
                    return;
                case 18:
                    if (msg.obj != null && (msg.obj instanceof ScanResult)) {
                        activity.handleExtraEvent((ScanResult) msg.obj);
                    }
                    return;
                case 21:
                    // Second stage of the memory finish: schedule the check, advance the queue,
                    // then redraw the summary through case 10 with arg1 2.
                    activity.scheduleMemoryCheck(activity.hasRunningApps);
                    activity.advanceCleanQueue(false);
                    Message message = obtainMessage();
                    message.arg1 = 2;
                    message.arg2 = msg.arg2;
                    message.what = 10;
                    sendMessage(message);
                    return;
                case 22:
                    // Second stage of the CPU finish: idle display, check scheduled with the
                    // pending flag, queue advanced.
                    if (activity.cpuItem != null) {
                        activity.cpuItem.setDisplayState(0);
                    }
                    activity.scheduleCpuCheck(activity.cpuScanPending);
                    activity.advanceCleanQueue(false);
                    return;
                case 24:
                    if (activity.memoryItem != null) {
                        activity.memoryItem.setDisplayState(2);
                    }
                    // Starts the memory clean; its callback writes text to the memory item and
                    // posts 4 when done.
                    activity.startLoadTask(new BoostProgressCallback(this, activity));
                    return;
                case 25:
                    if (activity.cpuItem != null) {
                        activity.cpuItem.setDisplayState(2);
                    }
                    // CPU counterpart of case 24; its callback posts 5 when done.
                    activity.startSaveTask(new BoostTextCallback(this, activity));
                    return;
                case 28:
                    // Each item's update is posted 60 ms after the previous one. The result
                    // follows at 100 ms per item plus 500, so it comes after the last update.
                    // Example with 4 items: updates at 60–240 ms, result at 900 ms.
                    for (BoostItem item : activity.items) {
                        i++;
                        Message updateMessage = Message.obtain();
                        updateMessage.what = 29;
                        updateMessage.obj = item;
                        sendMessageDelayed(updateMessage, i * 60);
                    }
                    sendEmptyMessageDelayed(15, (i * 100) + 500);
                    return;
                case 29:
                    if (msg.obj != null && (msg.obj instanceof BoostItem)) {
                        activity.postUpdateItem((BoostItem) msg.obj);
                    }
                    return;
                case 31:
                    // Sent 500 ms after BoostScanListener.onStart.
                    activity.updateReportData();
                    return;
                default:
                    return;
            }
        }
    }
}
