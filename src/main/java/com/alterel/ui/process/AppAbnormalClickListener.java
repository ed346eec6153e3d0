/*
 * Click handler that opens the app details screen for the package held by the AppAbnormalActivity
 * it was created with.
 */
package com.alterel.ui.process;

import android.view.View;

import com.alterel.base.SizeFormatter;

class AppAbnormalClickListener implements View.OnClickListener {
    final AppAbnormalActivity activity;

    AppAbnormalClickListener(AppAbnormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SizeFormatter.showAppDetails(activity.context, activity.pkgName);
    }
}
