package com.alterel.ui.widget;

import android.graphics.Canvas;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * One firework of a CelebrateView: eight rays grow out of a point and fade; when it ends, the
 * view's next group of points is handed to the other burst, until all six groups have burst.
 */
abstract class Burst {
    private static final int RAYS = 8;
    final CelebrateView view;
    private float size;
    private float x;
    private float y;
    private float fraction = -1;

    Burst(CelebrateView view) {
        this.view = view;
    }

    /** The burst that takes the next group of points. */
    abstract Burst next();

    void start(float size, float x, float y) {
        this.size = size;
        this.x = x;
        this.y = y;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fraction = -1;
                view.phase++;
                int i = view.phase * 3;
                if (view.points != null && i + 2 < view.points.length) {
                    next().start(view.points[i], view.points[i + 1], view.points[i + 2]);
                }
                view.invalidate();
            }
        });
        animator.start();
    }

    void draw(Canvas canvas) {
        if (fraction < 0) {
            return;
        }
        view.paint.setAlpha((int) (255 * (1 - fraction)));
        float inner = size / 2f * fraction;
        float outer = size / 2f * Math.min(1f, fraction * 1.5f + 0.2f);
        for (int i = 0; i < RAYS; i++) {
            double a = Math.PI * 2 * i / RAYS;
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            canvas.drawLine(x + cos * inner, y + sin * inner, x + cos * outer, y + sin * outer, view.paint);
        }
    }
}
