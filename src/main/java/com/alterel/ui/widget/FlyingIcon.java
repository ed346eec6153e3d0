package com.alterel.ui.widget;

import android.graphics.Bitmap;

/**
 * An app icon that rises into the UFO: where it starts, when, how it spins, and how far it rises
 * before it disappears.
 */
class FlyingIcon {
    Bitmap bitmap;
    float x;
    float y;
    long startTime;
    int spin;
    float stopY;
}
