package com.alterel.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Network settings" button of the no-network dialog of the main title: opens the system's
 * wireless settings.
 */
class NetworkSettingsClickListener implements DialogInterface.OnClickListener {
    final MainPageTitleLayout layout;

    NetworkSettingsClickListener(MainPageTitleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            layout.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
