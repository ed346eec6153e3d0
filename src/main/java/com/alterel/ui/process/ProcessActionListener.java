/*
 * Swipe-dismiss callback for the process list, in which swiping is always enabled and no item is
 * locked or pinned. Each dismissed position is removed from the adapter and handed to the
 * activity's handler as message 8, which kills that process. When the dismiss animation finishes,
 * the header is refreshed, the bottom bar fades in, the CPU temperature animation restarts and the
 * watcher is reset.
 */
package com.alterel.ui.process;

import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;

import com.alterel.func.process.ProcessModel;
import com.alterel.ui.widget.SwipeDismissCallback;
import com.alterel.watcher.WatcherServiceManager;

class ProcessActionListener implements SwipeDismissCallback {
    final ProcessManagerActivity activity;

    ProcessActionListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeStart(int containerId) {

    }

    @Override
    public void onAnimateViews(View headerview, View animView, View bottomview, View listitem, int type) {

    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isItemLocked(int index) {
        return false;
    }

    @Override
    public void onDismiss(ListView parent, int[] position) {
        // remainingCount drops once for each dismissed position, but only while an adapter exists.
        for (int poss : position) {
            if (activity.listAdapter != null) {
                --activity.remainingCount;

                // The model is fetched before removeProcess so that the message carries the
                // dismissed process.
                ProcessModel pinfo = activity.listAdapter.getProcess(poss);
                if (pinfo != null && pinfo.isChecked()) {

                }

                activity.listAdapter.removeProcess(poss);
                if (activity.messageHandler != null) {
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.what = 8;
                    msg.arg1 = poss;
                    msg.obj = pinfo;
                    activity.messageHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onDismissFinished() {
        activity.updateHeader();
        // Fades from 0.1 to full opacity over 500 ms, and setFillAfter keeps the bar opaque
        // afterwards.
        final AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(500);
        aa.setFillAfter(true);
        activity.bottomBar.startAnimation(aa);

        activity.cpuTempListener.restartAnimation();

        activity.listView.invalidateViews();

        WatcherServiceManager.getInstance().resetWatch();
    }

    @Override
    public boolean isPinned(int position) {
        return false;
    }
}
