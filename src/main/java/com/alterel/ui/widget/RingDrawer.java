package com.alterel.ui.widget;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws the used-space arc of a SpacePercentView over its ring: from the top, clockwise, as far
 * as the percent it shows.
 */
class RingDrawer {
    final SpacePercentView view;
    private final RectF oval = new RectF();

    RingDrawer(SpacePercentView view) {
        this.view = view;
    }

    void draw(Canvas canvas) {
        int percent;
        try {
            percent = Integer.parseInt(view.percentText.trim());
        } catch (NumberFormatException e) {
            percent = 0;
        }
        percent = Math.max(0, Math.min(100, percent));
        float cx = view.viewWidth / 2f;
        float cy = view.viewHeight / 2f;
        oval.set(cx - view.radius, cy - view.radius, cx + view.radius, cy + view.radius);
        canvas.drawArc(oval, -90, 360f * percent / 100f, false, view.progressPaint);
    }
}
