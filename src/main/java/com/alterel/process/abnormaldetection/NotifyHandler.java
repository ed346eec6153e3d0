/*
 * Turns message codes 1 to 13 into calls on AbnormalNotifyActivity, holding the activity through a
 * WeakReference so queued messages do nothing once it is gone or finishing. Codes 5, 7, 8 and 12
 * hand msg.obj to the activity. Codes 10 and 11 repost themselves every 1000 ms: 10 refreshes the
 * list while the adapter has groups, and 11 redraws the CPU description while showCpuDesc returns
 * true.
 */
package com.alterel.process.abnormaldetection;

import android.os.Handler;
import android.os.Message;

import com.alterel.ui.app.FloatGuideList;

import java.lang.ref.WeakReference;

/**
 * {@link AbnormalNotifyActivity}
 */
final class NotifyHandler extends Handler {

    WeakReference<AbnormalNotifyActivity> activityRef;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one.
     */
    public NotifyHandler(AbnormalNotifyActivity activity) {
        activityRef = new WeakReference<AbnormalNotifyActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AbnormalNotifyActivity activity = activityRef.get();
        // Skipping finishing activities keeps delayed messages from touching a screen that is
        // closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
        case 1: {
            activity.showLoading();
            return;
        }

        case 2: {
            activity.hideLoading();
            return;
        }

        case 3: {
            activity.startScan();
            return;
        }

        case 4: {
            activity.refreshAdapter();
            return;
        }

        case 5: {
            activity.onForceStop(msg.obj);
            return;
        }

        case 6: {
            activity.finishCleaning();
            return;
        }

        case 7: {
            activity.onDismissItem(msg.obj);
            return;
        }

        case 8: {
            activity.onUninstall(msg.obj);
            return;
        }

        case 9: {
            activity.adapter.notifyDataSetChanged();
            break;
        }

        case 10: {
            if (!activity.adapter.isEmpty()) {
                activity.adapter.notifyDataSetChanged();
                // The refresh loop ends once the adapter has no groups, or when the activity is
                // gone or finishing.
                sendEmptyMessageDelayed(10, 1000);
            }
            break;
        }

        case 11: {
            if (activity.cpuApp != null && activity.cpuDescView != null) {
                boolean again = AbnormalUtils
                        .showCpuDesc(activity, activity.cpuDescView, activity.cpuApp);
                if (again) {
                    sendEmptyMessageDelayed(11, 1000);
                }
            } else {
                // With either piece missing, both references are dropped and the loop is not
                // rescheduled.
                activity.cpuApp = null;
                activity.cpuDescView = null;
            }
            break;
        }

        case 12: {
            activity.clearPending(msg.obj);
            break;
        }

        case 13: {
            FloatGuideList.getInstance().dismissAll();
            break;
        }

        default: {
            // Unknown codes go to the default Handler behaviour.
            super.handleMessage(msg);
        }
        }
    }

}
