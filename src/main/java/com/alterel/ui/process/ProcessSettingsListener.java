package com.alterel.ui.process;

import com.alterel.commonactivity.OnValueSelectedListener;

class ProcessSettingsListener implements OnValueSelectedListener {
    final ProcessManagerSettingsActivity activity;

    ProcessSettingsListener(ProcessManagerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int value) {
        // The chosen value updates the screen first and is then persisted.
        activity.setMemoryPercent(value);
        activity.settings.saveMemoryPercent(value);
    }
}
