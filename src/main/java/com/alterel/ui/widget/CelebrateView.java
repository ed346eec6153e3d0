/*
 * Draws two bursts, left and right, as white 3dp strokes once the view knows its size. A one-time
 * layout listener records the width and height and builds the points array from them. startBursts
 * needs that array and uses its first three values for the left burst, so it must be called after
 * the first layout. onDraw does nothing until the width is known.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alterel.base.SizeFormatter;

public class CelebrateView extends View {

    Paint paint;
    float[] points;
    float viewWidth = 0, viewHeight = 0;
    int phase = 0;
    Burst leftBurst = null;
    Burst rightBurst = null;

    public CelebrateView(Context context) {
        this(context, null);
    }

    public CelebrateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    /**
     * Strokes only, not fills, so bursts are drawn as lines and outlines.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SizeFormatter.dpToPx(getContext(), 3));
        paint.setColor(0xffffffff);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Size is read here because getWidth and getHeight are zero before layout.
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        viewWidth = getWidth();
                        viewHeight = getHeight();
                        computePoints();
                        // Removed after the first call, so later size changes do not rebuild
                        // points.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    final void computePoints() {

        // Eighteen values, mostly fractions of the height plus a few x positions from the width;
        // for height 400 the first three are about 133.3, 140 and 200.
        points = new float[]{
                viewHeight / 3, viewHeight / 4 + viewHeight / 10, viewHeight / 2,
                viewHeight / 4, viewWidth / 2 - viewHeight / 2, viewHeight / 5,
                viewHeight / 5, viewWidth / 2 + viewHeight / 2, viewHeight / 9,
                viewHeight / 3, viewWidth - viewHeight / 4, viewHeight / 3,
                viewHeight / 4, viewWidth - viewHeight / 4, viewHeight * 3 / 4,
                viewHeight / 5, viewHeight / 4, viewHeight / 2
        };

    }

    public void startBursts() {
        leftBurst = new LeftBurst(this);
        rightBurst = new RightBurst(this);
        // Only the left burst is started here with the first three points; rightBurst is created
        // but not started in this method.
        leftBurst.start(points[0], points[1], points[2]);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until the layout listener has set a size.
        if (0 == viewWidth) {
            return;
        }
        if (null != leftBurst) {
            leftBurst.draw(canvas);
        }

        if (null != rightBurst) {
            rightBurst.draw(canvas);
        }

    }


}
