/*
 * Click handler that turns the quick-camera switch on, then updates the screen and reports the
 * event.
 */
package com.alterel.ui.settings;

import android.view.View;

import com.alterel.kinfoc.InfocReporter;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.boost.report.BoostEventReporter;

class QCameraEnableListener implements View.OnClickListener {
    final QCameraSettingActivity activity;

    QCameraEnableListener(QCameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saved first so refreshState reads the new value and swaps the add button for the enabled
        // label.
        AppSettings.getInstance(activity).setQuickCameraSwitch(true);
        activity.refreshState();
        // Marks page 15 on a new reporter object, mirroring the disable listener's 16.
        new BoostEventReporter().setPage((byte)15);
        InfocReporter.getInstance().report("click_enable_qcamera");
    }
}
