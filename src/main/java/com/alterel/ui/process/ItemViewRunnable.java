package com.alterel.ui.process;

import android.view.View;

/**
 * Posted task that animates one list item at its position. It does nothing if the animator or the
 * view is null.
 */
class ItemViewRunnable implements Runnable {
    final ProcessManagerActivity activity;
    final View view;
    final int position;

    ItemViewRunnable(ProcessManagerActivity activity, View view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.itemAnimator != null) {
            if (view != null) {
                activity.itemAnimator.animateItem(view, position);
            }
        }
    }
}
