/*
 * Stores the cache reminder interval picked from a settings menu and updates the activity's
 * interval label to match.
 */
package com.ixvatra.security.main;

import com.alterel.boost.R;
import com.alterel.commonactivity.MenuSelectListener;

class CacheReminderTimeListener implements MenuSelectListener {
    final NewSettingActivity settingActivity;

    CacheReminderTimeListener(NewSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onMenuSelected(int menuId) {
        this.settingActivity.settingsManager.setCleanCacheTime(menuId);
        // An id of 1 gets its own fixed every-day text; any other id, such as 7, is put as the
        // number 7 into the clean-time format string.
        if (1 == menuId) {
            this.settingActivity.cacheCleanTimeOption.setText(this.settingActivity.getString(R.string.settings_cache_reminder_every_day));
        } else {
            this.settingActivity.cacheCleanTimeOption.setText(String.format(this.settingActivity.getString(R.string.settings_cache_clean_time), new Object[]{Integer.valueOf(menuId)}));
        }
    }
}
