package com.alterel.functionfragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the junk list: any touch closes the process tip, and while the list is locked
 * (scanning or cleaning) moves are swallowed.
 */
class ListTouchListener implements View.OnTouchListener {
    final JunkStandardFragment this$;
    private float downY;

    ListTouchListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            this$.dismissPopup();
            break;
        case MotionEvent.ACTION_MOVE:
            if (this$.cleaning && Math.abs(event.getY() - downY) > this$.touchSlop) {
                return true;
            }
            break;
        }
        return false;
    }
}
