package com.ixvatra.security.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen's options menu when the system closes its dialogs (home or recent apps
 * pressed).
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    CloseDialogReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            activity.closeOptionsMenu();
        }
    }
}
