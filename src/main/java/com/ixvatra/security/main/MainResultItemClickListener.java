/*
 * Opens a screen for a selected result item based on its posId. 4006 opens SdcardInfoActivity,
 * 4008 opens QCameraSettingActivity, and 4009 reports a standby entrance and launches
 * AppStandbyActivity. A null item or any other posId does nothing.
 */
package com.ixvatra.security.main;

import com.alterel.acc.charge.StandbyReporter;
import com.alterel.acc.ui.AppStandbyActivity;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.resultpage.lite.ItemSelectListener;
import com.alterel.ui.settings.QCameraSettingActivity;
import com.alterel.ui.space.SdcardInfoActivity;

class MainResultItemClickListener implements ItemSelectListener {
    final MainResultFragment fragment;

    MainResultItemClickListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ResultItemBase item) {
        if (item != null) {
            if (item.posId == 4006) {
                SdcardInfoActivity.start3(this.fragment.mainActivity, null, 2);
            } else if (item.posId == 4008) {
                QCameraSettingActivity.start(this.fragment.mainActivity);
            } else if (item.posId == 4009) {
                StandbyReporter.reportStandbyEntrance(2, 1);
                // Uses request code 105, the same code the main screen's standby button passes.
                AppStandbyActivity.launch(this.fragment.mainActivity, 1, true, 105);
            }
        }
    }
}
