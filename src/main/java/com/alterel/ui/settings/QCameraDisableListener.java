/*
 * Click handler that turns the quick-camera switch off, then updates the screen and reports the
 * event.
 */
package com.alterel.ui.settings;

import android.view.View;

import com.alterel.kinfoc.InfocReporter;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.boost.report.BoostEventReporter;

class QCameraDisableListener implements View.OnClickListener {
    final QCameraSettingActivity activity;

    QCameraDisableListener(QCameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The setting is written before refreshState because refreshState reads it back to choose
        // which controls to show.
        AppSettings.getInstance(activity).setQuickCameraSwitch(false);
        activity.refreshState();
        // Marks page 16 on a new reporter object before the click event is reported.
        new BoostEventReporter().setPage((byte)16);
        InfocReporter.getInstance().report("click_disable_qcamera");
    }
}
