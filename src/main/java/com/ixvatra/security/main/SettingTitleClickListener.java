/*
 * Handles title-bar clicks on the settings screen: BACK finishes the activity, and any other click
 * type is ignored.
 */
package com.ixvatra.security.main;

import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;

class SettingTitleClickListener implements TitleClickListener {
    final NewSettingActivity settingActivity;

    SettingTitleClickListener(NewSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onTitleClick(FlatTitleLayout.ClickType type) {
        switch (type) {
            case BACK:
                this.settingActivity.finish();
            default:
        }
    }
}
