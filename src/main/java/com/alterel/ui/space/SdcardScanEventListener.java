/*
 * Receives collector events for one scan and applies them to the activity. Each item updates the
 * status level, card age and manufacturer, then is queued onto the UI thread. At scan end, the
 * cost is logged and ScanFinishedTask is queued. runOnUiThread keeps these tasks in order, so
 * earlier items are in the list before it sorts.
 */
package com.alterel.ui.space;

import android.os.SystemClock;

import com.alterel.security.debug.DebugLog;
import com.alterel.security.log.SecurityLog;

class SdcardScanEventListener implements SdInfoCallback {
    final SdcardInfoActivity activity;
    final long startTime;

    SdcardScanEventListener(SdcardInfoActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onScanStart() {
        // Clears the flag so that items from this scan are accepted even if a previous scan ended.
        activity.destroyed = false;
    }

    @Override
    public void onInfoItem(String itemKey, String itemValue,
            boolean important) {
        if (activity.destroyed) {
            return;
        }

        // Only items flagged important can raise the status level; the same flag also marks the
        // row red.
        if (important) {
            activity.updateStatusLevel(itemKey);
        }

        // Both handlers check the key themselves, so every item can be passed to each of them.
        activity.handleManufactureDate(itemKey, itemValue);
        activity.handleManufacturer(itemKey, itemValue);

        activity.runOnUiThread(new ScanItemAddTask(this, itemKey, itemValue, important));
    }

    @Override
    public void onSizeLimitPercent(int percent) {
        activity.percentFull = percent;
    }

    @Override
    public void onScanEnd() {
        // Setting this makes onInfoItem drop any item that arrives after the end event.
        activity.destroyed = true;
        long costEnd = SystemClock.elapsedRealtime();
        long costMills = costEnd - startTime;
        // Integer division logs whole seconds; 3,500 ms logs 3.
        SecurityLog.debug("cost = " + costMills / 1000);
        activity.runOnUiThread(new ScanFinishedTask(this));
    }

    @Override
    public void onStage(int resultCode) {
        // Marks the scan as failed so that onDestroy skips the session report.
        activity.scanOk = false;
        DebugLog.logDebug("Sdrank scan error : " + resultCode);
    }
}
