/*
 * Receives colour changes from the status colour helper and moves each one onto the UI thread as a
 * SdcardBackgroundColorTask.
 */
package com.alterel.ui.space;

import com.ixvatra.security.util.ColorListener;

class SdcardBackgroundColorListener implements ColorListener {
    final SdcardInfoActivity activity;

    SdcardBackgroundColorListener(SdcardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.runOnUiThread(new SdcardBackgroundColorTask(this, color));
    }
}
