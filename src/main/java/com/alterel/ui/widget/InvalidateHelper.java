package com.alterel.ui.widget;

import android.content.Context;
import android.os.Handler;

/**
 * Gathers "changed" marks from colour animations and redraws its view at most once a frame
 * (16 ms) on the main thread.
 */
public abstract class InvalidateHelper {
    private final Handler handler;
    private boolean changed = false;
    private boolean posted = false;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            posted = false;
            if (changed) {
                changed = false;
                invalidateLayout();
            }
        }
    };

    protected InvalidateHelper(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
        if (changed && !posted) {
            posted = true;
            handler.postDelayed(redraw, 16);
        }
    }

    protected abstract void invalidateLayout();
}
