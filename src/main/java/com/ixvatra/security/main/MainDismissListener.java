/*
 * When the dialog it is attached to is dismissed, records the dismissal in the shared version
 * store and reports the event through the boost controller.
 */
package com.ixvatra.security.main;

import android.content.DialogInterface;

import com.alterel.prefs.IpcVersionStore;
import com.alterel.ui.boost.report.BoostController;

class MainDismissListener implements DialogInterface.OnDismissListener {
    final NewMainActivity activity;
    final BoostController boostController;

    MainDismissListener(NewMainActivity activity, BoostController boostController) {
        this.activity = activity;
        this.boostController = boostController;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpcVersionStore.getInstance(activity.getApplicationContext()).recordBoostDialogDismissed();
        // Click code 3 is set on the controller before report is called.
        boostController.setClick((byte) 3);
        boostController.report();
    }
}
