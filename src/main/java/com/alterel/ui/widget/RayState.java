package com.alterel.ui.widget;

import android.graphics.RectF;

/**
 * One ray of light under the UFO: when it starts rising and the oval it is drawn in.
 */
class RayState {
    final UFOView view;
    long startTime;
    RectF bounds;

    RayState(UFOView view) {
        this.view = view;
    }
}
