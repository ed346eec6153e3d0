/*
 * Shows a loading indicator of three coloured dots that move through a shared cycle with staggered
 * phases. readAttributes sets the sizes from XML attributes, divided down by the scale factor,
 * then builds the dots and starts a background loop. On each onDraw every dot's phase moves
 * forward by step and each dot is drawn at its own offset along the vertical centre. The running
 * flag links startAnimation, stopAnimation and setVisibility, so hiding or detaching the view
 * clears it, and showing it again starts a new loop thread.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alterel.boost.R;

/**loading view ,are made up of three dots*/
public class ColorPointMoveLoadingView extends View {

    /*the three dots*/
    private ColorPoint[] dots;

    /*radius of each dot*/
    private float dotRadius = 10.0F;

    /*horizontal offset of the drawing*/
    private float offsetX = 30.0F;

    /*length of one movement cycle*/
    private int cycleLength = 80;

    /*base offset growth per step*/
    private final float speedStep = 0.3f;

    /*base phase advance per frame*/
    private final int cycleStep= 1;

    /*offset growth per step, scaled*/
    float stepSize = speedStep;
    /*phase advance per frame, scaled*/
    private int step = cycleStep;
    /*Whether the animation runs*/
    boolean running = false;

    /**
     * Spacing between dots, multiplied by the scale factor in readAttributes.
     */
    int dotGap = 20;
    /**
     * Holder for something that can redraw the view from the loop; it is not assigned in this
     * class.
     */
    Redrawable animationThread;

    /*scale*/
    private float scale = 1.0F;

    /**
     * With no attributes, the defaults are kept and only the scale-dependent values are worked
     * out.
     */
    public ColorPointMoveLoadingView(Context context) {
        super(context);
        readAttributes(null);
    }

    public ColorPointMoveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.ColorPointMoveLoadingView);
        readAttributes(a);
        a.recycle();
    }

    public ColorPointMoveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPointMoveLoadingView);
        readAttributes(a);
        a.recycle();
    }

    private void readAttributes(TypedArray a) {
        if (a != null) {
            // Styleable indices used here: 0 radius as a dimension, 1 cycle length, 2 gap, 3
            // scale; each falls back to the current field value.
            this.dotRadius = a.getDimension(0, this.dotRadius);
            this.dotGap = a.getInteger(2, this.dotGap);
            this.cycleLength = a.getInteger(1, this.cycleLength);
            this.scale = a.getFloat(3, this.scale);
        }
        // Done after reading attributes so the gap, per-step growth and phase step all use the
        // final scale.
        dotGap *= getScaleFactor();

        // With scale 1.0 the factor is 1, so stepSize stays 0.3 and step stays 1; with scale 0.5
        // the factor is 2.
        stepSize = speedStep * getScaleFactor();
        step = cycleStep * getScaleFactor();

        // offsetX must be worked out after step and stepSize are set, because computeOffset loops
        // with them.
        this.offsetX = computeOffset(this.dotRadius);

        Paint orange = new Paint();
        orange.setColor(getResources().getColor(R.color.cm_color_point_loading_orange));
        orange.setAntiAlias(true);

        Paint green = new Paint();
        green.setColor(getResources().getColor(R.color.cm_color_point_loading_green));
        green.setAntiAlias(true);

        Paint blue = new Paint();
        blue.setColor(getResources().getColor(R.color.cm_color_point_loading_blue));
        blue.setAntiAlias(true);

        // The three phases are a third of a cycle apart; with cycleLength 80 they start at 0, 26
        // and 53.
        dots = new ColorPoint[3];
        dots[0] = new ColorPoint(this, orange, this.dotRadius, 255, this.cycleLength, 0);
        dots[1] = new ColorPoint(this, green, this.dotRadius, 255, this.cycleLength, this.cycleLength / 3);
        dots[2] = new ColorPoint(this, blue, this.dotRadius, 255, this.cycleLength, 2 * this.cycleLength / 3);

        // The loop thread starts from the constructor path, so every new instance begins animating
        // at once.
        startAnimation();
    }

    private float computeOffset(float dotRadius) {
        int i = 0;
        float s = dotRadius;
        // Adds stepSize to the radius once for each step across a cycle; with radius 10,
        // cycleLength 80, step 1 and stepSize 0.3 this runs 80 times and returns about 34.
        for (; i < this.cycleLength; i += this.step, s += this.stepSize);
        return s;
    }

    /**
     * Integer cast of 1 divided by scale: scale 1.0 gives 1, 0.5 gives 2, 0.4 gives 2.
     */
    private int getScaleFactor() {
        return (int) (1 / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifts all drawing right by offsetX so the dots' reach to the left stays inside the
        // view.
        canvas.translate(offsetX, 0);
        // Each frame sets the dot's phase from its advance() result plus step.
        this.dots[0].setPhase(this.dots[0].advance() + this.step);
        this.dots[1].setPhase(this.dots[1].advance() + this.step);
        this.dots[2].setPhase(this.dots[2].advance() + this.step);

        // All dots share the vertical centre; only their horizontal offset, radius and paint
        // differ.
        for (ColorPoint dot : dots) {
            canvas.drawCircle(dot.computeOffset(), getMeasuredHeight() / 2, dot.getRadius(), dot.getPaint());
        }
    }

    /**
     * The running check stops a second loop thread from starting while one is active.
     */
    public void startAnimation() {
        if (!running) {
            running = true;
            new Thread(new ColorPointMoveLoop(this)).start();
        }
    }

    public void stopAnimation() {
        if(running) {
            running = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // For wrap_content the height is offsetX plus 10; with offsetX about 34 that is 44 px.
        if (specMode == MeasureSpec.AT_MOST) {
            // Depending on your own requirements
            result = (int) offsetX +10;
        } else if (specMode == MeasureSpec.EXACTLY) {
            // Developers can clearly know the elements required, such as match_parent or a value of exactly
            result = specSize;
        }else{
            // Used for UNSPECIFIED mode.
            result = 50;
        }

        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // For wrap_content, with cycleLength 80, dis is 40 and the sine term is sin of pi/2, which
        // is 1, so the width is 2 times 34 plus 40, or 108 px.
        if (specMode == MeasureSpec.AT_MOST) {
            // Depending on your own requirements
            int dis=cycleLength/2;
            Log.i("MAGE","距离dis:"+dis);
            result = (int) (offsetX * 2.0f+dis*Math.sin(Math.PI*dis/cycleLength));
            Log.i("MAGE","rsluit:"+result);
        } else if (specMode == MeasureSpec.EXACTLY) {
            // Developers can clearly know the elements required, such as match_parent or a value of exactly
            result = specSize;
        }else{
            // Used for UNSPECIFIED mode.
            result = 60;
        }

        return result;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Going through setVisibility clears running when the view leaves the window.
        this.setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Any state other than VISIBLE, whether INVISIBLE or GONE, stops the animation; VISIBLE
        // starts it again.
        if(visibility!=VISIBLE){
            stopAnimation();
        }else{
            startAnimation();
        }
        super.setVisibility(visibility);
    }
}
