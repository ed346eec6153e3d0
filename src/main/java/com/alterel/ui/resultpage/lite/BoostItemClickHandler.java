/*
 * Routes clicks on boost result-page items to other screens by the item's posId, and ignores a
 * null item or a null activity. 2000 and 2008 open the "space" and "appmgr" targets through
 * ActivityLauncher. 2023 and 2104 start abnormal detection, and 2025 and 2106 start
 * CpuNormalActivity. Any other posId does nothing.
 */
package com.alterel.ui.resultpage.lite;

import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.ui.boost.BoostMainActivity;
import com.alterel.ui.process.CpuNormalActivity;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.util.ActivityLauncher;

/**
 * 处理对item的各种点击行为.
 *
 */
class BoostItemClickHandler implements ResultItemClickListener {
    final ResultHelper helper;
    final BoostMainActivity activity;

    BoostItemClickHandler(ResultHelper helper, BoostMainActivity act) {
        this.helper=helper;
        this.activity = act;
    }

    @Override
    public void onItemClick(ResultItemBase item) {
        if (null == this.activity) {
            return;
        }

        if (null == item) {
            return;
        }

        // Cases 2000, 2023, 2025, 2104 and 2106 match posIds set by the SlimSpaceResultItem,
        // AbnormalResultItem and CoolResultItem factories, so a new boost item type needs a case
        // here to react to clicks.
        switch (item.posId) {
            case 2000:{
                ActivityLauncher.launch("space", activity);
                return;
            }
            case 2008: {
                ActivityLauncher.launch("appmgr", activity);
                return;
            }
            case 2023:
            case 2104:{
                AbnormalDetectionLauncher.launch(activity, 0);
                return;
            }
            case 2025:
            case 2106:{
                CpuNormalActivity.start(activity, 7);
                return;
            }
            default: {
                /* do nothing */
            }
        }
    }
}
