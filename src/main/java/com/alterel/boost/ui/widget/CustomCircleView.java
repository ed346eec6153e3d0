/*
 * Animated battery badge: two ring bitmaps turn around the center, behind a rounded battery body
 * with a terminal tick, a yellow-to-green gradient fill and a lightning bolt. Geometry is computed
 * once in onSizeChanged, which then starts a PulseAnimation. That animation writes alpha and
 * invalidates each frame, and ViewStartListener sets startTime, which onDraw uses for the rotation
 * angle. Bitmaps are decoded in the constructor and recycled on detach.
 */
package com.alterel.boost.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.alterel.boost.R;

public class CustomCircleView extends View {

    private Bitmap yellowBitmap;
    private Bitmap greenBitmap;

    private RectF mainRect;
    private RectF tickRect;
    private RectF outerRect;
    private RectF yellowRect;
    private RectF greenRect;

    private float strokeWidth = 3.0f;
    private float ringWidth = 0.f;
    private float ringSpan = 0.f;
    private float ratio = 1.7f;
    private float viewWidth = 0.f;
    private float viewHeight = 0.f;
    /**
     * Fill opacity from 0 to 1, written by PulseAnimation on each frame and read in onDraw.
     */
    float alpha = 1.f;
    /**
     * Set by ViewStartListener when the pulse starts; until then it is 0.
     */
    long startTime = 0;

    private PulseAnimation animation;
    private boolean initialized = false;

    public CustomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    private void loadBitmaps() {
        greenBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.belt_progress_green_clockwise);
        yellowBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.belt_progress_yellow_counterclockwise);
    }

    private void recycleBitmaps() {
        if (greenBitmap != null && !greenBitmap.isRecycled()) {
            greenBitmap.recycle();
            greenBitmap = null;
        }
        if (yellowBitmap != null && !yellowBitmap.isRecycled()) {
            yellowBitmap.recycle();
            yellowBitmap = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmaps();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes from the width argument, matching onSizeChanged, which sets viewHeight
        // to viewWidth.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only on the first size change; later resizes keep the first geometry, and no second
        // animation is started.
        if (!initialized) {
            initialized = true;
            viewWidth = this.getWidth();
            viewHeight = viewWidth;
            // Ring and body sizes come from the green bitmap. A 300 px wide bitmap gives ringWidth
            // 100 and ringSpan 100/1.7 ≈ 58.8, so the body is about 58.8 wide and 100 tall.
            ringWidth = greenBitmap.getWidth() / 3;
            ringSpan = ringWidth / ratio;
            mainRect = new RectF(viewWidth / 2 - ringSpan / 2, viewHeight / 2 - ringWidth / 2, viewWidth / 2 + ringSpan / 2, viewHeight / 2 + ringWidth / 2);
            // The outline sits one stroke width (3 px) outside the body on every side.
            outerRect = new RectF(mainRect.left - strokeWidth, mainRect.top - strokeWidth, mainRect.right + strokeWidth, mainRect.bottom + strokeWidth);
            // Terminal tick, half the body width wide, rising from ringSpan/4 above the body top
            // down to one stroke width above it.
            tickRect = new RectF(viewWidth / 2 - ringSpan / 4, viewHeight / 2 - ringWidth / 2 - ringSpan / 4, viewWidth / 2 + ringSpan / 4, viewHeight / 2 - ringWidth / 2 - strokeWidth);

            greenRect = new RectF(viewWidth / 2 - greenBitmap.getWidth() / 2, viewHeight / 2 - greenBitmap.getHeight() / 2, viewWidth / 2 + greenBitmap.getWidth() / 2, viewHeight / 2 + greenBitmap.getHeight() / 2);
            yellowRect = new RectF(viewWidth / 2 - yellowBitmap.getWidth() / 2, viewHeight / 2 - yellowBitmap.getHeight() / 2, viewWidth / 2 + yellowBitmap.getWidth() / 2, viewHeight / 2 + yellowBitmap.getHeight() / 2);
            setupAnimation();
        }
    }

    private void setupAnimation() {
        animation = new PulseAnimation(this);
        animation.setDuration(1000);
        // REVERSE repeat mode makes each 1000 ms pass run the other way, so alpha fades 1 to 0 and
        // back.
        animation.setRepeatCount(10000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new ViewStartListener(this));
        this.startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint p = new Paint();
        p.setAntiAlias(true);

        // draw green  and yellow
        canvas.save();
        // The cast applies to the elapsed time before integer division, so the angle is elapsed ms
        // / 5. After 1000 ms both rings are turned 200 degrees around the green ring's center.
        canvas.rotate((int) (SystemClock.elapsedRealtime() - startTime) / 5, greenRect.centerX(), greenRect.centerY());
        if (greenBitmap != null && !greenBitmap.isRecycled()) {
            canvas.drawBitmap(greenBitmap, new Rect(0, 0, greenBitmap.getWidth(), greenBitmap.getHeight()), greenRect, p);
        }
        if (yellowBitmap != null && !yellowBitmap.isRecycled()) {
            canvas.drawBitmap(yellowBitmap, new Rect(0, 0, yellowBitmap.getWidth(), yellowBitmap.getHeight()), yellowRect, p);
        }
        // Restoring here keeps the outline, fill and bolt upright while only the rings rotate.
        canvas.restore();

        // outline
        p.setColor(Color.rgb(9, 45, 103));
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3.0f);
        canvas.drawRoundRect(outerRect, 10, 10, p);

        // tick
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRoundRect(tickRect, 2, 2, p);

        // fill with shader
        Shader shader = new LinearGradient(
                mainRect.right, mainRect.top, mainRect.right, mainRect.bottom,
                0xFFFFFF00,
                0xFF00FF00, Shader.TileMode.CLAMP);
        p.setShader(shader);

        // Set after the shader so the pulse alpha fades the gradient fill.
        p.setAlpha((int) (alpha * 255));
        canvas.drawRoundRect(new RectF(mainRect), 8, 8, p);

        // draw lightning bolt
        p.reset();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        Path path = new Path();
        // The bolt spans len above and below the body center; a 100 px tall body gives len ≈ 16.7.
        float len = mainRect.height() / 6;
        path.moveTo(mainRect.centerX(), mainRect.centerY() - len);


        path.lineTo(
                mainRect.centerX() - len / 2,
                mainRect.centerY() + len / 7);

        path.lineTo(
                mainRect.centerX() + 1,
                mainRect.centerY() + len / 7);

        path.lineTo(mainRect.centerX(), mainRect.centerY() + len);

        path.lineTo(
                mainRect.centerX() + len / 2,
                mainRect.centerY() - len / 7);

        path.lineTo(
                mainRect.centerX() - 1,
                mainRect.centerY() - len / 7);

        path.close();
        p.setColor(Color.rgb(9, 45, 103));
        canvas.drawPath(path, p);

    }
}
