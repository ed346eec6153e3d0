/*
 * Action that builds the menu and shows its popup if one was created. In either case it records in
 * app settings that the process activity has had its first launch.
 */
package com.alterel.ui.boost;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.main.MainItemAction;

class BoostResumeCallback implements MainItemAction {
    final BoostMainActivity activity;

    BoostResumeCallback(BoostMainActivity boostMainActivity) {
        this.activity = boostMainActivity;
    }

    @Override
    public void performAction() {
        this.activity.prepareMenu();
        if (this.activity.menuPopup != null) {
            this.activity.showPopupWindow(this.activity.menuPopup);
        }
        AppSettings.getInstance(this.activity.getApplicationContext()).markFirstLaunchProcessActivity();
    }
}
