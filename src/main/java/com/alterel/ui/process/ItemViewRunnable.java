package com.alterel.ui.process;

import android.view.View;

/**
 * Posted task that swipes one list item away at its position. It does nothing if the listener or the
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
        if (activity.dismissTouchListener != null) {
            if (view != null) {
                activity.dismissTouchListener.startDismiss(view, position);
            }
        }
    }
}
