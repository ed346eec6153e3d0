/*
 * Routes clicks on junk result-page items by posId and logs every posId it receives, after
 * returning early for a null item or a null activity. 1008 opens "appmgr" and 1004 starts abnormal
 * detection. 1305 launches boost through ResultLauncher and 1006 starts CpuNormalActivity. Other
 * values are ignored.
 */
package com.alterel.ui.resultpage.lite;

import android.app.Activity;

import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.ui.process.CpuNormalActivity;
import com.alterel.ui.resultpage.ResultLauncher;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.security.debug.DebugLog;
import com.alterel.util.ActivityLauncher;

/**
 * 处理对item的各种点击行为.
 */
class JunkItemClickHandler implements ResultItemClickListener {

    final ResultHelper helper;
    final Activity activity;

    JunkItemClickHandler(ResultHelper helper, Activity act) {
        this.helper=helper;
        this.activity = act;
    }

    @Override
    public void onItemClick(ResultItemBase item) {

        if (null == item) {
            return;
        }

        if(null == activity) {
            return;
        }

        DebugLog.logVerbose("junk : " + item.posId);
        // 1004, 1305 and 1006 are the posIds set by createJunkAbnormalItem, RocketResultItem and
        // createCpuNormalItem. An item whose posId has no case here does nothing when clicked.
        switch (item.posId) {
            case 1008: {
                ActivityLauncher.launch("appmgr", activity);

                return;
            }

            case 1004:
            {
                AbnormalDetectionLauncher.launch(activity, 0);
                return;
            }
            case 1305:{
                ResultLauncher.launchBoost(activity);
                return;
            }

            case 1006:{
                CpuNormalActivity.start(activity, 7);
                return;
            }

            default: {}
        }
    }
}
