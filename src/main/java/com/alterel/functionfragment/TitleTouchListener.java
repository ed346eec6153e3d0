package com.alterel.functionfragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed look of the title's back area: dimmed while a finger is on it. The touch is not
 * consumed, so the click still happens.
 */
class TitleTouchListener implements View.OnTouchListener {
    final JunkStandardFragment this$;

    TitleTouchListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setAlpha(0.6f);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.setAlpha(1.0f);
            break;
        }
        return false;
    }
}
