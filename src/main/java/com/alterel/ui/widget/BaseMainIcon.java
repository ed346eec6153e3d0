package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.base.SizeFormatter;

/**
 * Round icon of a main screen item: a translucent disc with a ring that turns while its item
 * scans and fills with the progress; subclasses draw their picture over it. Its colour follows
 * the item's goal.
 */
public abstract class BaseMainIcon extends View {
    protected Context context;
    protected Paint iconPaint;
    protected Paint bitmapPaint;
    protected int width;
    protected int height;
    protected int iconWidth;
    protected int iconHeight;
    protected int progress;
    protected IconDrawer iconDrawer;
    private boolean hidden = false;
    private boolean cleanDone = false;
    private Bitmap cleanBitmap;
    private final HighlightColors colors;

    public BaseMainIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        iconDrawer = new IconDrawer(SizeFormatter.dpToPx(context, 3.0f));
        colors = new HighlightColors() {
            @Override
            protected void onColorsUpdated(int[] newColors) {
                super.onColorsUpdated(newColors);
                invalidate();
            }
        };
        colors.setColors(HighlightColors.COLOR_FIRST, HighlightColors.COLOR_SECOND,
                HighlightColors.COLOR_THIRD, HighlightColors.COLOR_FOURTH);
    }

    /** Colour of the icon for its current goal, as {red, green, blue}. */
    public int[] getStartColors() {
        return colors.currentColors;
    }

    protected void setGoal(int goal, boolean animate) {
        colors.animateTo(goal, animate);
    }

    /** Maps a progress to the part of the ring that is filled, 0 to 100. */
    protected int computeOffset(int progress) {
        return progress;
    }

    protected void setProgress(int p) {
        iconDrawer.offset = computeOffset(p);
        invalidate();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        onSizeChanged(w, h);
    }

    protected void onSizeChanged(int w, int h) {
        iconWidth = w;
        iconHeight = h;
    }

    /** Starts the turning of the ring while the item scans. */
    protected void startAnimation() {
        iconDrawer.turning = true;
        invalidate();
    }

    protected void stopAnimation() {
        iconDrawer.turning = false;
        invalidate();
    }

    public void finishScanning() {
        stopAnimation();
        iconDrawer.offset = 100;
    }

    public void resetAnimation() {
        stopAnimation();
        resetState();
    }

    protected void resetState() {
        hidden = false;
        iconPaint.setAlpha(255);
        bitmapPaint.setAlpha(255);
    }

    protected boolean isHidden() {
        return hidden;
    }

    protected void setCleanBitmap(int resId) {
        if (cleanBitmap == null) {
            cleanBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
    }

    protected boolean isCleanDone() {
        return cleanDone;
    }

    /**
     * Sets the picture's alpha; true shows the clean picture instead of the picture itself.
     */
    protected void setAlphaState(int alpha, boolean hasProblem) {
        cleanDone = hasProblem;
        hidden = hasProblem && cleanBitmap != null;
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        iconDrawer.draw(canvas, width, height);
        if (cleanDone && cleanBitmap != null) {
            canvas.drawBitmap(cleanBitmap, width / 2f - cleanBitmap.getWidth() / 2f,
                    height / 2f - cleanBitmap.getHeight() / 2f, bitmapPaint);
        }
        if (iconDrawer.turning) {
            iconDrawer.angle = (iconDrawer.angle + 6) % 360;
            postInvalidateDelayed(16);
        }
    }

    /**
     * Draws the disc and the ring of the icon: a full faint ring, the filled part of the offset,
     * and a short bright arc that turns while scanning.
     */
    protected static class IconDrawer {
        private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float stroke;
        private final RectF oval = new RectF();
        int offset = 0;
        int angle = 0;
        boolean turning = false;

        IconDrawer(float stroke) {
            this.stroke = stroke;
            discPaint.setColor(0x1AFFFFFF);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(stroke);
        }

        /** A thin ring: one third of the stroke. */
        public void setThinStyle(boolean thin) {
            ringPaint.setStrokeWidth(thin ? stroke / 3f : stroke);
        }

        void draw(Canvas canvas, int w, int h) {
            float r = Math.min(w, h) / 2f - ringPaint.getStrokeWidth();
            if (r <= 0) {
                return;
            }
            canvas.drawCircle(w / 2f, h / 2f, r, discPaint);
            oval.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
            ringPaint.setColor(0x33FFFFFF);
            canvas.drawArc(oval, 0, 360, false, ringPaint);
            ringPaint.setColor(0xCCFFFFFF);
            canvas.drawArc(oval, -90, 360f * offset / 100f, false, ringPaint);
            if (turning) {
                canvas.drawArc(oval, angle - 90, 45, false, ringPaint);
            }
        }
    }
}
