package com.alterel.ui.app;

import android.os.Handler;
import android.view.View;

/**
 * One tip window FloatGuideList has added: its view, and the handler that holds its pending
 * dismissal. dismissAll clears both once the window is removed.
 */
class FloatGuideEntry {
    final FloatGuideList owner;
    View view;
    Handler handler;

    FloatGuideEntry(FloatGuideList owner, View view, Handler handler) {
        this.owner = owner;
        this.view = view;
        this.handler = handler;
    }
}
