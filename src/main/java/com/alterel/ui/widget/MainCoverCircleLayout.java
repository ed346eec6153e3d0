/*
 * Draws a single filled circle whose center is derived from the screen and a companion
 * ColorBackLayout, and whose color comes from that layout's start colors. startAnimation computes
 * the center and the final radius. It then runs a linear 800 ms animator from radius 1 up to that
 * final radius, handing frame updates to CoverCircleUpdateListener and start and end events to the
 * caller's listener. onDraw reads the radius and alpha fields on every frame.
 */
package com.alterel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.alterel.base.SizeFormatter;

public class MainCoverCircleLayout extends View {
    private Context context;
    private Paint paint;
    private int centerX;
    private int centerY;
    int radius = 1;
    int maxRadius;
    int alpha;
    private ColorBackLayout colorBackLayout;

    public MainCoverCircleLayout(Context context) {
        super(context);
        initPaint(context);
    }

    public MainCoverCircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public MainCoverCircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public void setColorBackLayout(ColorBackLayout layout) {
        colorBackLayout = layout;
    }

    private void initPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(0xd1291f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Requires the context to be an Activity and setColorBackLayout to have been called. With a
     * layout height of 800 px and a visible frame top of 50 px, centerY is (400 - 50) / 2 = 175.
     * On a 1920 px tall screen, maxRadius is then 1920 - 175 = 1745, which reaches the bottom
     * edge.
     */
    private void updateCenter() {
        Rect outRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        centerX = SizeFormatter.getScreenWidth(context) / 2;
        centerY = (colorBackLayout.getHeight() / 2 - outRect.top) / 2;
        maxRadius = SizeFormatter.getScreenHeight(context) - centerY;
    }

    public void startAnimation(final AnimatorListener listener) {
        updateCenter();

        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(new int[]{1, maxRadius});
        animator.setDuration(1*800);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CoverCircleUpdateListener(this));
        animator.addListener(listener);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint != null) {
            // Without a ColorBackLayout the paint keeps the color set in initPaint. Otherwise the
            // first three start colors become red, green and blue, fully opaque, before the alpha
            // field overrides the opacity.
            if (colorBackLayout != null) {
                int[] fromColors = colorBackLayout.getStartColors();
                paint.setColor(Color.argb(0xff, fromColors[0], fromColors[1], fromColors[2]));
                paint.setAlpha(alpha);
            }
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
