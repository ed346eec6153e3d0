/*
 * Watches touches on the result view. On a press, it checks whether the touch falls inside the
 * header's share area and posts a TouchResultRunnable that acts on the answer.
 */
package com.ixvatra.security.main;

import android.view.MotionEvent;
import android.view.View;

class MainResultTouchListener implements View.OnTouchListener {
    final MainResultFragment fragment;

    MainResultTouchListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN. Every path returns false, so the touch is never
        // consumed and the view's normal handling continues.
        switch (event.getAction()) {
            case 0:
                if (this.fragment.headerLayout != null) {
                    boolean isInside = this.fragment.headerLayout.isPointInShare(event.getRawX(), event.getRawY());
                    // The boost starts from a posted runnable, after the current touch dispatch
                    // finishes; a press outside the share area still posts one, which then does
                    // nothing.
                    v.post(new TouchResultRunnable(this, isInside));
                    return false;
                }
                return false;
            default:
                return false;
        }
    }
}
