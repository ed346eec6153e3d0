package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.c.a.ap;
import com.c.a.b_2;
import com.alterel.common.SizeFormatter;

/**
 * Filled circle drawn in the start color of the linked BaseMainIcon, centered in a square of side
 * size.
 */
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

        // The default side is 72 dp. Height always mirrors size, so the circle stays centered in a
        // square.
        size = SizeFormatter.dpToPx(context, 72.0f);
        height = size;
    }

    public void setBaseMainIcon(BaseMainIcon mainIcon) {
        baseIcon = mainIcon;
    }

    /**
     * Layout params are updated only once the view has them. The redraw happens either way.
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

    /**
     * setBaseMainIcon must be called first, because baseIcon.getWidth() is read here. The range
     * runs from half the icon width to half this view's size.
     */
    public void startAnimation(b_2 listener) {
        setVisibility(VISIBLE);

        ap animator = new ap();
        animator.a(4);
        animator.a(new int[] {baseIcon.getWidth()/2, size/2});
        animator.c(1*1200);
        animator.e(1*100);
        animator.b(1);
        animator.a(new LinearInterpolator());
        animator.a(new GradientIconUpdateListener(this));
        animator.a(listener);
        animator.a();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a base icon, the paint keeps its existing color and the alpha field is not
        // applied.
        if (baseIcon != null) {
            int[] colors = baseIcon.getStartColors();
            paint.setColor(Color.argb(0xff, colors[0], colors[1], colors[2]));
            paint.setAlpha(alpha);
        }

        canvas.drawCircle(size/2, height/2, radius, paint);
    }
}
