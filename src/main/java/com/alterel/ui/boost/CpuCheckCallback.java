/*
 * Turns a CPU usage check into the wrapper's shared CpuScanResult and publishes it. onResult
 * settles the wrapper's userCancelled flag and derives scanCount through
 * CpuStateHelper.computeState. It then fills the reused result and hands it to scanListener. A CPU
 * clean item is queued when the result is warning or danger, and stepCount is advanced before
 * notifyWhenReady when canNotify is set.
 */
package com.alterel.ui.boost;

import android.util.Log;

import com.alterel.prefs.AppSettings;
import com.alterel.ui.process.CpuStateHelper;
import com.alterel.ui.process.ProcessUsageInfo;
import com.alterel.ui.process.ResultCallback;

import java.util.List;

class CpuCheckCallback implements ResultCallback {
    final BoostScanWrapper wrapper;
    final boolean refresh;
    final boolean forceCheck;

    CpuCheckCallback(BoostScanWrapper wrapper, boolean refresh, boolean forceCheck) {
        this.wrapper = wrapper;
        this.refresh = refresh;
        this.forceCheck = forceCheck;
    }

    @Override
    public void onResult(int type, List<ProcessUsageInfo> results) {
        // Type 3 is passed to computeState as its last flag; every other type passes false.
        boolean hasCpuCheckOut = type == 3;

        if (!refresh) {
            // On a non-refresh callback userCancelled starts as a copy of hasRecoverable; the
            // steps below may then clear it.
            wrapper.userCancelled = wrapper.hasRecoverable;
        }

        if (wrapper.scanEnabled) {
            Log.e("test", "-mHasRunningCheckOut:" + wrapper.userCancelled + "------refresh:"
                    + refresh + "---------");
        }

        boolean cpuHot = results != null  && results.size() > 0;
        long lastCleanTime = AppSettings.getInstance(wrapper.context)
                .getCpuNormalLastAllCleanedTime();
        boolean isCheckout = true;
        // One result object is reused across scans, so reset clears the previous values before
        // they are filled again.
        if (wrapper.cpuResult != null) {
            wrapper.cpuResult.reset();
        } else {
            wrapper.cpuResult = new CpuScanResult();
        }

        // A full clean within the last 300000 ms (five minutes) clears userCancelled and leaves
        // checked false; abs also lets a stored time up to five minutes in the future qualify.
        if (lastCleanTime > 0
                && Math.abs(System.currentTimeMillis() - lastCleanTime) <= 300000) {
            wrapper.userCancelled = false;
            wrapper.cpuResult.checked = false;
        } else {
            wrapper.cpuResult.checked = forceCheck;
        }

        // isCheckout stays true when hot processes exist or userCancelled is still set; a hot
        // result also clears userCancelled, so isCheckedOut below is false whenever results is
        // non-empty.
        if (!cpuHot && !wrapper.userCancelled) {
            isCheckout = false;
        } else if (cpuHot) {
            wrapper.userCancelled = false;
        }

        wrapper.scanCount = CpuStateHelper.computeState(false,
                isCheckout, wrapper.cpuUsage, forceCheck,
                wrapper.userCancelled, hasCpuCheckOut);

        if (wrapper.scanListener != null) {
            wrapper.cpuResult.processes = results;
            wrapper.cpuResult.temperature = wrapper.scanCount;
            wrapper.cpuResult.count = wrapper.cpuUsage;
            wrapper.cpuResult.hot = CpuStateHelper
                    .isOverheated(wrapper.scanCount);
            wrapper.cpuResult.isCheckedOut = wrapper.userCancelled;
            wrapper.cpuResult.isCleared = refresh;
            wrapper.cpuResult.resultType = BoostUiHelper
                    .getCpuResultType(wrapper.scanCount);

            if (wrapper.scanEnabled) {
                Log.d("test",
                        "mCpuResultType:" + wrapper.scanCount + "-------"
                                + "mHasCpuCheckOut:" + wrapper.cpuResult.hot
                                + "-----mCpuTemp:" + wrapper.cpuUsage
                                + "-----isCheckout:" + isCheckout);
            }

            wrapper.scanListener.onResult(BoostScanWrapper.SCAN_TYPE.CPU,
                    wrapper.cpuResult);
        }

        // Without a scanListener the fields above are not refilled, so this test sees whatever
        // resultType the reused object last held.
        if (wrapper.cpuResult.isDanger() || wrapper.cpuResult.isWarning()) {
            wrapper.boostEngine.addCleanItem(BoostScanWrapper.SCAN_TYPE.CPU);
        }

        if (wrapper.canNotify) {
            wrapper.stepCount++;
            wrapper.notifyWhenReady();
        }
        wrapper.cpuDisabled = false;
    }
}
