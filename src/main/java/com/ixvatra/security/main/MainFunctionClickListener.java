/*
 * Routes taps on the main screen's feature buttons to the boost, junk, storage and app-standby
 * screens. Three of them record a step letter, and every allowed tap sends a function event
 * report.
 */
package com.ixvatra.security.main;

import android.view.View;

import com.alterel.acc.ui.AppStandbyActivity;
import com.alterel.boost.R;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.functionactivity.report.FunctionEventReporter;
import com.alterel.prefs.IpcVersionStore;
import com.alterel.ui.boost.BoostMainActivity;
import com.alterel.ui.space.SdcardInfoActivity;

class MainFunctionClickListener implements View.OnClickListener {
    final NewMainActivity activity;

    MainFunctionClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // When the activity reports that clicks are not allowed, the tap is dropped with no
        // navigation and no report.
        if (this.activity.isClickAllowed()) {
            // The reporter is built before the switch with stay time and scan status. The boost,
            // junk and storage cases set function 2, 3 and 4. The standby case and unknown ids set
            // none, yet report still runs after the switch.
            FunctionEventReporter reporter = new FunctionEventReporter().setStayTime(this.activity.getElapsedSinceStart()).setScanCompleted(this.activity.scanCompleted);
            switch (v.getId()) {
                case R.id.to_process:
                    BoostMainActivity.startBoostActivity(this.activity, 1, 101, this.activity.finishPending);
                    this.activity.reportRecord.recordStep("b");
                    reporter.setFunction(2);
                    break;
                case R.id.to_junk:
                    // Started for a result, so the junk screen's result returns to the activity
                    // under request code 103.
                    this.activity.startActivityForResult(JunkManagerActivity.createIntent(this.activity, true, (byte) 3), 103);
                    this.activity.reportRecord.recordStep("c");
                    reporter.setFunction(3);
                    break;
                case R.id.to_storage:
                    SdcardInfoActivity.start3(this.activity, null, 1);
                    this.activity.reportRecord.recordStep("d");
                    reporter.setFunction(4);
                    IpcVersionStore.getInstance(this.activity.getApplicationContext()).recordStorageClicked();
                    break;
                case R.id.to_app_standby:
                    // This case records no step and sets no function number; request code 105 is
                    // shared with the standby item on the result page.
                    AppStandbyActivity.launch(this.activity, 5, true, 105);
                    break;
            }
            reporter.report();
        }
    }
}
