/*
 * Saves the cache-clean size picked from a settings menu, then refreshes the matching label, using
 * the settings manager and the label view held by the owning settings activity.
 */
package com.ixvatra.security.main;

import com.alterel.boost.R;
import com.alterel.commonactivity.MenuSelectListener;

class CacheCleanSizeListener implements MenuSelectListener {
    final NewSettingActivity settingActivity;

    CacheCleanSizeListener(NewSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onMenuSelected(int menuId) {
        this.settingActivity.settingsManager.setCleanCacheSize(menuId);
        // The menu id is the size value itself, so choosing 200 stores 200 and formats 200 into
        // the size string.
        this.settingActivity.cacheCleanSizeOption.setText(String.format(this.settingActivity.getString(R.string.settings_cache_clean_size), new Object[]{Integer.valueOf(menuId)}));
    }
}
