/*
 * Draws a semicircular percent gauge. layoutChildren gives the gray, red and green backgrounds
 * identical bounds, places the pointer and builds an arc clip path from the current angle. onDraw
 * paints the gray base, then the colored layer clipped to that path, then the pointer rotated
 * about the arc center. setPercent stores progress in an ArcAngleHolder bounded by -79 and 79
 * degrees, along with a color type, and both the clip sweep and the rotation read that angle.
 */
package com.alterel.ui.resultpage.item;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Transformation;

import com.alterel.boost.R;
import com.alterel.commonactivity.ViewAttachHelper;
import com.alterel.ui.resultpage.anim.ArcAngleHolder;
import com.alterel.util.ViewUtils;

/**
 * Arc-shaped percent gauge, drawn from:
 *      1. red or green background image
 *      2. gray background image
 *      3. pointer
 */
public class CpuPercentArcView extends ViewInList {
    Drawable redBackground;
    Drawable greenBackground;
    Drawable grayBackground;

    Drawable pointer;

    int bottomPadding = ViewUtils.dpToPx(5f);
    int margin = ViewUtils.dpToPx(5f);

    /**
     * Radius of the clip arc built in layoutChildren.
     */
    int radius = ViewUtils.dpToPx(62f);

    final int maxAngle = 79;
    final int minAngle = -79;

    int centerX;
    int centerY;

    int colorType;

    /**
     * Single angle source for both the clip sweep and the pointer rotation.
     */
    ArcAngleHolder angleHolder = new ArcAngleHolder(maxAngle, minAngle, 0f, 0f, null);

    public CpuPercentArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawables();
    }

    public CpuPercentArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public CpuPercentArcView(Context context) {
        super(context);
        initDrawables();
    }

    private void initDrawables() {
        grayBackground = this.getResources().getDrawable(R.drawable.result_cpu_bg_gray);
        redBackground = this.getResources().getDrawable(R.drawable.result_cpu_bg_red);
        greenBackground = this.getResources().getDrawable(R.drawable.result_cpu_bg_green);

        pointer = this.getResources().getDrawable(R.drawable.result_cpu_pointer);
    }

    @Override
    void layoutChildren() {
        centerX = getWidth() / 2;
        // The arc center sits margin plus bottomPadding, 10dp in all, above the bottom edge.
        centerY = getHeight() - margin - bottomPadding;

        ArcDrawHelper.layoutDrawable(this, grayBackground, true, true);

        // Red and green copy the gray bounds so that the clipped colored layer lines up exactly
        // over the gray one.
        Rect backgroundBound = grayBackground.copyBounds();

        redBackground.setBounds(backgroundBound);
        greenBackground.setBounds(backgroundBound);

        ArcDrawHelper.layoutDrawable(this, pointer, true, false);

        // Shifts the pointer so that its bottom ends margin above the gray background's bottom.
        int y = grayBackground.getBounds().bottom - pointer.getBounds().height() - margin;
        ArcDrawHelper.offsetDrawable(pointer, 0, y);

        // The sweep is -(angle + 90): angle -79 gives -11, 0 gives -90 and 79 gives -169 degrees
        // from the -180 start. The path holds the angle as of the last layout.
        ArcDrawHelper.buildArcPath(clipPath, centerX, centerY, radius, -180, -((int)angleHolder.getAngle() + 90));
    }

    public void setPercent(final int percent, final int colorType) {
        // A percent of 45 becomes progress 0.45.
        angleHolder.setProgress(percent / 100f);
        this.colorType = colorType;
        requestRefresh();
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return grayBackground.getIntrinsicWidth();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The height must fit whichever is taller, the background or the pointer.
        return Math.max(grayBackground.getIntrinsicHeight(), pointer.getIntrinsicHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewAttachHelper.onViewAttached(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Calls onDraw directly without super.draw, so only the gauge layers are painted.
        onDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        grayBackground.draw(canvas);

        canvas.save();
        canvas.clipPath(clipPath);
        // Color type 0 shows red and 1 shows green; any other value leaves only gray under the
        // pointer.
        if (colorType == 0) {
            redBackground.draw(canvas);
        } else if (colorType == 1) {
            greenBackground.draw(canvas);
        }
        canvas.restore();

        // The rotation by the current angle around (centerX, centerY) is written into the
        // transformation matrix, and the pointer is then drawn through it.
        ArcDrawHelper.rotateMatrix(camera, transformation.getMatrix(), centerX, centerY, 0f, 0f, angleHolder.getAngle());

        canvas.save();
        canvas.concat(transformation.getMatrix());
        pointer.draw(canvas);
        canvas.restore();
    }

    /**
     * Allocated once and reused on every layout and draw.
     */
    Path clipPath = new Path();
    final Camera camera = new Camera();
    Transformation transformation = new Transformation();
}
