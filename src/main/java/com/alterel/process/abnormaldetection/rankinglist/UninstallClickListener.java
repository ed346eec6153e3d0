/*
 * Uninstall icon in the detail dialog. It logs the package, records the item as pending, launches
 * the uninstaller and closes the dialog if it is still showing.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.view.View;

import com.alterel.util.ForegroundAppUtil;
import com.ixvatra.security.util.MyAlertDialog;

class UninstallClickListener
    implements android.view.View.OnClickListener
{

    final AbnormalRankingActivity activity;
    final IAbnormalRankingData data;
    final MyAlertDialog dialog;

    UninstallClickListener(AbnormalRankingActivity abnormalrankingactivity, IAbnormalRankingData iabnormalrankingdata, MyAlertDialog myalertdialog)
    {
        activity = abnormalrankingactivity;
        data = iabnormalrankingdata;
        dialog = myalertdialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.statsReporter.recordUninstall(data.getPackageName());
        // Set before the uninstaller opens, so onResume can check whether the package is gone when
        // the user returns.
        activity.pendingUninstallItem = data;
        ForegroundAppUtil.uninstallApp(activity, data.getPackageName());
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
