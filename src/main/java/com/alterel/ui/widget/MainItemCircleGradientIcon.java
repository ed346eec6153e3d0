/*
 * Draws a filled circle centered in a square view, colored from a BaseMainIcon's start colors, and
 * animates its radius outward as a pulse behind that icon. setBaseMainIcon must be called before
 * startAnimation, because startAnimation reads the icon's width. onDraw paints whatever the radius
 * and alpha fields hold on each frame.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.alterel.base.SizeFormatter;

public class MainItemCircleGradientIcon extends View {
    private Paint paint;
    private int height;
    int size;
    int radius;
    int alpha;
    BaseMainIcon baseIcon;

    public MainItemCircleGradientIcon(Context context) {
        this(context, null);
    }

    public MainItemCircleGradientIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The default diameter is 72 dp, and height always mirrors size, so the view stays square.
        size = SizeFormatter.dpToPx(context, 72.0f);
        height = size;
    }

    public void setBaseMainIcon(BaseMainIcon mainIcon) {
        baseIcon = mainIcon;
    }

    /**
     * Also resizes any existing layout params so the drawn circle and the view bounds keep
     * matching. If the view has no params yet, only the fields change.
     */
    public void setSize(int sizePx) {
        this.size = sizePx;
        this.height = this.size;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = this.size;
            layoutParams.height = this.height;
            setLayoutParams(layoutParams);
        }
        invalidate();
    }

    public void startAnimation(AnimatorListener listener) {
        setVisibility(VISIBLE);

        ValueAnimator animator = new ValueAnimator();
        // Four repeats mean five 1200 ms runs in total. Each run restarts from half the icon width
        // and grows to half the view size, for example from 24 px up to 36 px for a 48 px icon in
        // a 72 px view.
        animator.setRepeatCount(4);
        animator.setIntValues(new int[] {baseIcon.getWidth()/2, size/2});
        animator.setDuration(1*1200);
        animator.setCurrentPlayTime(1*100);
        animator.setRepeatMode(1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new GradientIconUpdateListener(this));
        animator.addListener(listener);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (baseIcon != null) {
            int[] colors = baseIcon.getStartColors();
            paint.setColor(Color.argb(0xff, colors[0], colors[1], colors[2]));
            paint.setAlpha(alpha);
        }

        canvas.drawCircle(size/2, height/2, radius, paint);
    }
}
