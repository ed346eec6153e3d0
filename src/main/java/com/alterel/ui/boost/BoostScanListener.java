/*
 * Receives per-type scan results and copies the counts and flags the activity needs into its
 * fields. It forwards each result to handler2 as message 16 (lagging), 17 with arg1 2 (memory) or
 * 18 (CPU). The fields are written before sending, so the handler sees them set. onStart marks the
 * scan finished and queues message 31 after 500 ms.
 */
package com.alterel.ui.boost;

import android.os.Message;

class BoostScanListener implements ScanCallback {
    final BoostMainActivity activity;

    BoostScanListener(BoostMainActivity boostMainActivity) {
        this.activity = boostMainActivity;
    }

    @Override
    public void onScanType(BoostScanWrapper.SCAN_TYPE type) {
    }

    @Override
    public void onResult(BoostScanWrapper.SCAN_TYPE type, ScanResult result) {
        if (type == BoostScanWrapper.SCAN_TYPE.LAGGING) {
            if (result != null && (result instanceof AutoStartScanResult)) {
                AutoStartScanResult result2 = (AutoStartScanResult) result;
                this.activity.processedCount = result2.count;
                this.activity.skippedCount = result2.frequentCount;
                // Stage 1 when both auto-starts and frequent starts exist, 2 when only the
                // auto-start count is set, and 3 when only frequent starts exist. Otherwise
                // scanStage keeps its old value.
                if (result2.hasAutoStarts() && result2.hasFrequentStarts()) {
                    this.activity.scanStage = 1;
                } else if (result2.hasAutoStartCount()) {
                    this.activity.scanStage = 2;
                } else if (result2.hasFrequentStarts()) {
                    this.activity.scanStage = 3;
                }
                Message msg = this.activity.handler2.obtainMessage();
                msg.what = 16;
                msg.obj = result2;
                this.activity.handler2.sendMessage(msg);
            }
        } else if (type == BoostScanWrapper.SCAN_TYPE.MEMORY) {
            // Memory results are forwarded as they are, even null; the handler drops anything that
            // isn't a ScanResult.
            Message msg2 = this.activity.handler2.obtainMessage();
            msg2.what = 17;
            msg2.arg1 = 2;
            msg2.obj = result;
            this.activity.handler2.sendMessage(msg2);
        } else if (type == BoostScanWrapper.SCAN_TYPE.CPU && result != null && (result instanceof CpuScanResult)) {
            CpuScanResult result3 = (CpuScanResult) result;
            this.activity.cpuTemperature = result3.count;
            this.activity.cleanItems = result3.processes;
            this.activity.cpuScanPending = result3.hot;
            // A checked-out result with no running apps clears the pending CPU scan.
            if (result3.isCheckedOut && !this.activity.hasRunningApps) {
                this.activity.cpuScanPending = false;
            }
            // The result's temperature becomes cleanStep and, through BoostUiHelper, cpuLevel; its
            // count is stored as cpuTemperature.
            this.activity.cleanStep = result3.temperature;
            this.activity.cpuLevel = BoostUiHelper.getLevelByType(result3.temperature);
            Message msg3 = this.activity.handler2.obtainMessage();
            msg3.what = 18;
            msg3.obj = result3;
            this.activity.handler2.sendMessage(msg3);
        }
    }

    @Override
    public void onStart() {
        this.activity.scanFinished = true;
        // handler2 is null-checked only here; onResult uses it directly.
        if (this.activity.handler2 != null) {
            this.activity.handler2.sendEmptyMessageDelayed(31, 500L);
        }
    }
}
