/*
 * Menu listener that applies the chosen percentage both to the settings screen and to the stored
 * minimum memory-notify percentage.
 */
package com.alterel.ui.process;

import com.alterel.commonactivity.MenuSelectListener;

class ProcessSettingsListener implements MenuSelectListener {
    final ProcessManagerSettingsActivity activity;

    ProcessSettingsListener(ProcessManagerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuSelected(int value) {
        activity.setMemoryPercent(value);
        activity.settings.setMemNotifyMinPercentage(value);
    }
}
