package com.alterel.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Drives UFOView: message 1 (sent by start4 and by the first size) lays the scene out and starts
 * once both have come; message 2 redraws each frame until the animation's time is over.
 */
class UfoHandler extends Handler {
    private static final long FRAME_DELAY = 16L;
    final UFOView view;

    UfoHandler(UFOView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (view.animating && view.sized && !view.visible) {
                    view.layoutElements();
                    view.visible = true;
                    view.startTime = SystemClock.elapsedRealtime();
                    if (view.callback != null) {
                        view.callback.onStart();
                    }
                    sendEmptyMessage(2);
                }
                break;
            case 2:
                view.invalidate();
                if (SystemClock.elapsedRealtime() - view.startTime < view.totalDuration) {
                    sendEmptyMessageDelayed(2, FRAME_DELAY);
                } else {
                    view.animating = false;
                }
                break;
            default:
                break;
        }
    }
}
