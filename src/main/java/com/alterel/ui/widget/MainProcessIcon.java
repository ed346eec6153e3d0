/*
 * Icon for the process row that draws a centered rocket bitmap, or a completion bitmap once
 * setAlphaState sets cleanDone. Both bitmaps are decoded up front in init. The paint alpha set
 * with each state change controls how visible the drawn bitmap is. Nothing is drawn while isHidden
 * reports true.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alterel.boost.R;

public class MainProcessIcon extends BaseMainIcon {
    private Paint circlePaint;
    private Bitmap rocketBitmap;
    private Bitmap cleanBitmap;
    private boolean cleanDone = false;

    public MainProcessIcon(Context context) {
        this(context, null);
    }

    public MainProcessIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }
    
    private void init() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0x33ffffff);

        rocketBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_home_icon_rocket);
        cleanBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_home_icon_complete);
    }

    @Override
    protected void setAlphaState(int alpha, boolean hasProblem) {
        cleanDone = hasProblem;
        iconPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void setCleanBitmap(int resId) {
        // Because init already decodes the completion bitmap, this only loads resId when that
        // earlier decode produced null.
        if (cleanBitmap == null) {
            cleanBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
    }

    @Override
    protected boolean isCleanDone() {
        return cleanDone;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isHidden()) {
            return;
        }
        // Falls back to the rocket only when cleanDone is false or no completion bitmap exists; if
        // both bitmaps are null, nothing is drawn.
        if (cleanDone && cleanBitmap != null) {
            canvas.drawBitmap(cleanBitmap, width / 2.0f - cleanBitmap.getWidth() / 2, height / 2.0f - cleanBitmap.getHeight() / 2, iconPaint);
        } else if (rocketBitmap != null) {
            canvas.drawBitmap(rocketBitmap, width / 2.0f - rocketBitmap.getWidth() / 2, height / 2.0f - rocketBitmap.getHeight() / 2, iconPaint);
        }
    }

    @Override
    protected void resetState() {
        // Invalidates so the view is repainted after the base class resets its state.
        super.resetState();
        invalidate();
    }

    @Override
    protected void setProgress(int progress) {
        super.setProgress(progress);
    }
}
