/*
 * Runs ranking-screen actions on the handler's thread, chosen by message code: 1 toggles loading
 * with a Boolean in obj, 2 loads data, 3 refreshes the list, 4 stops the IAbnormalRankingData
 * carried in obj, and 6 dismisses every floating guide.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.os.Handler;
import android.os.Message;

import com.alterel.ui.app.FloatGuideList;

import java.lang.ref.WeakReference;

final class AbnormalRankingHandler extends Handler {

    /**
     * Held weakly so a queued message does not keep a closed activity from being collected.
     */
    private WeakReference<AbnormalRankingActivity> activityRef;
    public AbnormalRankingHandler(AbnormalRankingActivity activity) {
        activityRef = new WeakReference<AbnormalRankingActivity>(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        // A message that arrives after the activity was collected, or while it is finishing, is
        // dropped without touching any view.
        AbnormalRankingActivity activity = activityRef.get();
        if (null == activity) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
        case 1:
            activity.setLoadingVisible((Boolean)msg.obj);
            break;
        case 2:
            activity.loadData();
            break;
        case 3:
            activity.refreshList();
            break;
        case 4:
            activity.stopItem((IAbnormalRankingData)msg.obj);
            break;
            // close the floating guide
        case 6:
            FloatGuideList.getInstance().dismissAll();
            break;
        default:
            super.handleMessage(msg);
        }
    }
}
