package com.alterel.ui.process;

import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;

import com.alterel.func.process.ProcessModel;
import com.alterel.ui.widget.SwipeDismissCallback;
import com.alterel.watcher.WatcherServiceManager;

/**
 * Swipe-to-dismiss callback for the process list. Every item can be swiped, and none is locked or
 * pinned.
 */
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
        // For each dismissed position the count drops and the item is removed. Message 8 then
        // hands the removed model to the UI handler, which cleans that process.
        for (int poss : position) {
            if (activity.processAdapter != null) {
                --activity.processCount;

                // Read before removeItem, because afterwards the position no longer refers to this
                // item.
                ProcessModel pinfo = activity.processAdapter.getProcessModel(poss);
                if (pinfo != null && pinfo.isChecked()) {

                }

                activity.processAdapter.removeItem(poss);
                if (activity.uiHandler != null) {
                    Message msg = activity.uiHandler.obtainMessage();
                    msg.what = 8;
                    msg.arg1 = poss;
                    msg.obj = pinfo;
                    activity.uiHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onDismissFinished() {
        activity.updateBottomButton(true);
        final AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(500);
        aa.setFillAfter(true);
        activity.bottomLayout.startAnimation(aa);

        activity.sizeView.setCleaned(true);

        activity.processListView.invalidateViews();

        WatcherServiceManager.getInstance().resetWatch();
    }

    @Override
    public boolean isPinned(int position) {
        return false;
    }
}
