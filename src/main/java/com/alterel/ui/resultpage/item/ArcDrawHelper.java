package com.alterel.ui.resultpage.item;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Geometry for the arc gauge: places its drawables in the view, builds the clip of the coloured
 * arc and the rotation of the pointer about the arc's centre.
 */
final class ArcDrawHelper {

    /**
     * Gives the drawable its natural size, centred across the view when centerX is set, and
     * resting on the view's bottom padding when alignBottom is set (else at the top).
     */
    static void layoutDrawable(View view, Drawable drawable, boolean centerX, boolean alignBottom) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        int left = centerX ? (view.getWidth() - w) / 2 : view.getPaddingLeft();
        int top = alignBottom ? view.getHeight() - view.getPaddingBottom() - h : view.getPaddingTop();
        drawable.setBounds(left, top, left + w, top + h);
    }

    static void offsetDrawable(Drawable drawable, int dx, int dy) {
        Rect bounds = drawable.copyBounds();
        bounds.offset(dx, dy);
        drawable.setBounds(bounds);
    }

    /** A pie slice of the circle around (cx, cy), from startAngle over sweepAngle degrees. */
    static void buildArcPath(Path path, int cx, int cy, int radius, int startAngle, int sweepAngle) {
        path.reset();
        path.moveTo(cx, cy);
        path.arcTo(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), startAngle, sweepAngle);
        path.close();
    }

    /**
     * Fills matrix with a turn about (cx, cy): rotateX and rotateY tilt it, angle turns it
     * clockwise in degrees.
     */
    static void rotateMatrix(Camera camera, Matrix matrix, int cx, int cy, float rotateX, float rotateY, float angle) {
        camera.save();
        camera.rotateX(rotateX);
        camera.rotateY(rotateY);
        camera.rotateZ(-angle);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-cx, -cy);
        matrix.postTranslate(cx, cy);
    }
}
