/*
 * Saves the minimum memory percentage for notifications chosen in a settings menu and shows it on
 * the activity's label.
 */
package com.ixvatra.security.main;

import com.alterel.boost.R;
import com.alterel.commonactivity.MenuSelectListener;

class MemoryPercentListener implements MenuSelectListener {
    final NewSettingActivity settingActivity;

    MemoryPercentListener(NewSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onMenuSelected(int menuId) {
        this.settingActivity.settingsManager.setMemNotifyMinPercentage(menuId);
        // The menu id is the percentage itself; id 80 is stored as 80 and shown as "80%" inside
        // the value string.
        this.settingActivity.memoryUsedPercentText.setText(this.settingActivity.getString(R.string.settings_mem_pecentage_value, new Object[]{menuId + "%"}));
    }
}
