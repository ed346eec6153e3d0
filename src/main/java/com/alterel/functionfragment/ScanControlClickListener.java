/*
 * Bottom button handler that acts on the fragment's bottomState. State 0 requests a refresh while
 * a clean is running, state 1 starts a clean, and state 2 closes the activity.
 */
package com.alterel.functionfragment;

import android.view.View;

import com.alterel.util.OpLog;

class ScanControlClickListener implements View.OnClickListener {

    final JunkStandardFragment this$;

    ScanControlClickListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onClick(View v) {
        switch (this$.bottomState) {
        // In state 0 the click is only logged when no clean is running.
        case 0:
            OpLog.log("JEW_Wrapper", "onClick CANCEL: s 0 notifyStop");
            if (this$.cleaning) {
                this$.sendRefreshMessage();
            }

            break;
        case 1:
            // In state 1 a visible dialog is only dismissed, and no clean starts. Otherwise the
            // clean starts and any dialogBuilder reference is cleared.
            if (this$.dialogBuilder == null) {
                this$.startClean();
            } else {
                if (this$.dialogBuilder.isShowing()) {
                    this$.dialogBuilder.dismiss();
                    this$.dialogBuilder = null;
                }else{
                    this$.startClean();                    this$.dialogBuilder = null;
                }
            }
            break;
        case 2:
            this$.managerActivity.closeActivity();
            break;
        default:
            break;
        }

    }

}
