/*
 * Routes clicks on process result-page items by posId and logs every posId it receives, after
 * returning early for a null item or a null activity. 3025 starts CpuNormalActivity, 3008 opens
 * "appmgr" and 3000 opens "space". 3023 starts abnormal detection, and other values do nothing.
 */
package com.alterel.ui.resultpage.lite;

import android.app.Activity;

import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.process.CpuNormalActivity;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.util.ActivityLauncher;

/**
 * 处理对item的各种点击行为.
 *
 */
class ProcessItemClickHandler implements ResultItemClickListener {
    final ResultHelper helper;
    final Activity activity;

    ProcessItemClickHandler(ResultHelper helper,
                            Activity activty) {

        this.helper=helper;
        this.activity = activty;
    }

    @Override
    public void onItemClick(ResultItemBase item) {
        if (null == item) {
            return;
        }

        if (null == activity) {
            return;
        }

        DebugLog.logVerbose("process : " + item.posId);

        // 3025, 3000 and 3023 are the posIds set by createCpuCoolItem, createAppMgrItem and
        // createProcessAbnormalItem, so a new process item needs its own case here.
        switch (item.posId) {
            case 3025: {
                CpuNormalActivity.start(activity, 7);
                return;
            }

            case 3008: {
                ActivityLauncher.launch("appmgr", activity);

                return;
            }

            case 3000: {
                ActivityLauncher.launch("space", activity);

                return;
            }

            case 3023:
            {
                AbnormalDetectionLauncher.launch(activity, 0);
                return;
            }
            default:{}
        }
    }
}
