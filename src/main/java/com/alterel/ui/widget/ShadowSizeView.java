/*
 * Draws a large centered number with a unit and an optional label, sized from the view height.
 * setValue takes a byte count that formatValue turns into text plus a KB, MB or GB unit, while
 * setPercent and setTemperature set the text and unit directly. Short ValueAnimator steps move
 * currentValue toward targetValue: startAnimation picks each next value, onAnimationUpdate writes
 * it out at most every 100 ms, and onAnimationEnd chains the next step unless a cancel intervened.
 * onLayout recomputes the scale whenever the size changes.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;
import com.alterel.ui.resultpage.anim.FloatSource;
import com.alterel.util.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ShadowSizeView extends View implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {
    /**
     * Selects the height-based formula in updateScale. setTaskMode only invalidates, so a new mode
     * applies once the size next changes.
     */
    private boolean taskMode = false;
    private boolean shiftToCenter = false;
    private PaintFlagsDrawFilter drawFilter = null;
    private Paint fillPaint;
    private boolean showPercentLabel = false;
    private boolean cancelled = false;
    private boolean valueSet = false;
    private long currentValue;
    private long targetValue;
    private Animation animation;
    private boolean hideUnit = false;
    private float scaleRatio = 0.63f;
    private String displayText;
    private String label;
    private boolean shadowEnabled = true;
    private ShadowValueListener valueListener = null;

    public ShadowSizeView(Context context) {
        super(context);
        init();
    }

    public ShadowSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        // contentSize starts as a copy of maxWidth; both feed the non-task branch of updateScale.
        contentSize = maxWidth;
        label = getResources().getString(R.string.pm_ram_used);

        @SuppressWarnings("unused")
        Paint fillPaint2 = new Paint();
        fillPaint2.setColor(0xFFFFFFFF);
        fillPaint2.setAlpha(125);
        fillPaint2.setTextSize(50);

        // textPaint has a field initializer, so it already exists when the constructor calls init.
        textPaint.setColor(0xFFFFFFFF);
        Typeface typeface = Typeface.createFromAsset(getContext()
                .getAssets(), "fonts/GothamBook_number.ttf");
        textPaint.setTypeface(typeface);

        DisplayMetrics dm = new DisplayMetrics();
        // A density of 0 is skipped in updateScale rather than divided by.
        density = getResources().getDisplayMetrics().density;

        // The initial currentValue of 0 formats as "0.00" and sets unit to KB.
        updateDisplayText();
    }

    public void setText(String text) {
        this.label = text;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateScale();
    }

    private void updateScale() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Before the first measure the width is 0, and returning here keeps lastWidth at 0 so the
        // next layout recomputes.
        if (width == 0) {
            return;
        }
        // Only a size change triggers recomputation, so flags set afterwards take effect on the
        // next resize.
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;

            if (scaleX > 0.99f) {
                scaleX = 1.0f;
            }
            if (scaleY > 0.99f) {
                scaleY = 1.0f;
            }

            if (taskMode) {
                // Example: height 282 and density 2 give 282*0.63/282 = 0.63, then 0.63*2/2 =
                // 0.63. Without shiftToCenter, the shadow radius becomes 0.35*282*0.63*0.63, about
                // 39.2.
                scaleX = (lastHeight * scaleRatio) * 1.0f / 282.f;
                scaleY = (lastHeight * scaleRatio) * 1.0f / 282.f;

                if (density != 0) {
                    scaleX = scaleX * 2.0f / density;
                    scaleY = scaleY * 2.0f / density;
                }

                if (shadowEnabled) {
                    shadowRadius = (shiftToCenter ? (lastHeight * 1.0f) : 0.35f * lastHeight)
                            * scaleY * scaleY;
                } else {
                    shadowRadius = 0.0f;
                }

                // The 0.3 floor is applied after shadowRadius is set, so the radius uses the
                // unclamped scale.
                if (scaleX < 0.3f)
                    scaleX = 0.3f;
                if (scaleY < 0.3f)
                    scaleY = 0.3f;
            } else {
                // The content is allowed 60% of the height compared with maxWidth. When it fits,
                // no scaling is applied and the shadow radius is half the leftover height.
                if (lastHeight * 0.6f > maxWidth) {
                    scaleX = scaleY = 1.0f;
                    shadowRadius = (lastHeight - contentSize) / 2;
                } else {
                    scaleX = (lastHeight * 0.6f) / maxWidth;
                    scaleY = (lastHeight * 0.6f) / maxWidth;
                    shadowRadius = (lastHeight - scaleX * contentSize) / 2;
                }
            }

            // With padding, the radius is recomputed from the whole height minus the scaled
            // content and 20dp, replacing the result of either branch above.
            if (hasPadding) {
                shadowRadius = lastHeight - scaleX * contentSize - ViewUtils.dp(20);
            }
        }
    }

    public void setTaskMode(boolean needToTaskMode) {
        this.taskMode = needToTaskMode;
        invalidate();
    }

    public void setShiftToCenter(boolean shiftSetting) {
        this.shiftToCenter = shiftSetting;
        invalidate();
    }

    TextPaint textPaint = new TextPaint();
    float scaleX = 1.0f, scaleY = 1.0f;
    float shadowRadius = 200;
    int lastWidth = 0, lastHeight = 0;
    private int maxWidth = 0;
    private int contentSize = 0;
    private int lastAnimatedValue = 0;
    private long animationStep = 30;
    private boolean animating = false;
    public float progressOffset = 0.0f;
    private float alpha = 1.0f;
    private float density = 0.0f;

    private float getAnimationValue() {
        // Only a FloatSource animation supplies a value; any other animation, or none, reads as 0.
        if (animation != null && animation instanceof FloatSource) {
            return ((FloatSource) animation).getValue();
        }
        return 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A translucent view is drawn into an offscreen layer so all of its text fades together.
        if (alpha != 1.0f) {
            canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(),
                    (int) (255 * alpha), 4);
        }
        // Count-up example: with currentValue 300 and animationStep 30 each step is 10, so an
        // animation value of 12 shows "120". The text never exceeds currentValue and changes only
        // when the integer animation value rises; reaching animationStep shows the final value.
        if (animating) {
            float animationValue = getAnimationValue();
            int curAniValue = (int) animationValue;
            if (lastAnimatedValue < curAniValue) {
                float step = (float) currentValue / animationStep;
                if (curAniValue * step < currentValue) {
                    displayText = "" + (int) (curAniValue * step);
                } else {
                    displayText = "" + currentValue;
                }

                lastAnimatedValue = curAniValue;
            }
            else if(curAniValue == animationStep){
                displayText = "" + currentValue;
            }
        }
        super.onDraw(canvas);

        if (displayText != null) {
            canvas.save();
            canvas.setDrawFilter(drawFilter);
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The size is reset every frame because drawValueWithUnit leaves textPaint at the
            // smaller unit size.
            textPaint.setTextSize(this.getHeight() * 0.4f);
            drawValueWithUnit(canvas, displayText, unit, label);
            canvas.restore();
        }
    }

    private void drawTextAt(Canvas canvas, String text, int x, int y,
            TextPaint paint) {
        canvas.drawText(text, x, y, paint);
    }

    private void drawUnitText(Canvas canvas, String text, int x, int y,
            TextPaint paint) {
        canvas.drawText(text, x, y, paint);
    }
    
    /**
     * The value is centered on its measured width plus a 5dp gap, with its baseline at mid-height.
     * The unit sits just past that width at half the value size minus 10dp, raised by half the
     * value size, and the label shares that x at mid-height. Example: a height of 200 gives an
     * 80px value and a unit baseline at 60.
     */
    private float drawValueWithUnit(Canvas canvas, String v, String unit, String label)
    {
        final float vSize = textPaint.getTextSize();
        textPaint.setColor(0xffffffff);
        float voffset = vSize/2;
        float vlen = textPaint.measureText(v) + ViewUtils.dp(5f);
        textPaint.setTextScaleX(1.0f);
        
        // draw value
        {
            canvas.save();
            canvas.translate((getWidth()-vlen)/2, getHeight() /2);
            canvas.drawText(v, 0, 0, textPaint);
            canvas.restore();
        }
        // draw unit
        {
            final float usize = vSize/2 - SizeFormatter.dpToPx(getContext(),10);
            textPaint.setTextSize( usize );
            if( !hideUnit )
            {
                drawUnitText(canvas, unit, (int)((getWidth()+vlen)/2), (int)(getHeight() /2 - voffset), textPaint);
            }
        }
        
        // label
        textPaint.setColor(0x99ffffff);
        if( showPercentLabel )
        {
            drawTextAt(
                    canvas, 
                    label, (int)((getWidth()+vlen)/2), getHeight() /2, 
                    textPaint
                    );
        }
        return vlen;
    }

    public void setValue(long value) {
        // Cancelling first stops a running step from overwriting the new value, and its cancel
        // callback keeps the end callback from chaining another step.
        if (animator != null) {
            animator.cancel();
        }
        valueSet = false;
        // Negative input shows 0 and skips the listener.
        if (value < 0) {
            currentValue = 0;
            targetValue = 0;
            lastTargetValue = 0;
        } else {
            if(value != currentValue && valueListener != null)
            {
                valueListener.onValueChanged(value);
            }
            currentValue = value;
            targetValue = value;
            // Setting lastTargetValue equal to targetValue makes the next computeNextValue call
            // use the tenth step.
            lastTargetValue = value;
        }

        updateDisplayText();
        invalidate();
    }

    private void updateDisplayText() {
        displayText = formatValue((long) currentValue);
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        // Clearing lastUpdateTime lets the first update of each step pass the 100 ms throttle.
        animationRunning = false;
        lastUpdateTime = 0;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        animator = null;
        if (cancelled) {
            return;
        }
        // animationRunning is set true only in onAnimationCancel, which ValueAnimator reports
        // before the end callback, so a cancelled step does not chain.
        if (!animationRunning) {
            startAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
        animationRunning = true;
    }

    private boolean animationRunning = false;
    private long lastUpdateTime = 0;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (cancelled) {
            animation.cancel();
            return;
        }
        long value = (Long) animation.getAnimatedValue();
        // Updates less than 100 ms apart are dropped, so a 200 ms step shows at most a few
        // intermediate values. An update equal to the current value is also dropped.
        if (value != currentValue && (System.currentTimeMillis() - lastUpdateTime >= 100)) {
            lastUpdateTime = System.currentTimeMillis();
            currentValue = value;
            if(valueListener != null)
            {
                valueListener.onValueChanged(currentValue);
            }
            updateDisplayText();
            invalidate();
        }
    }

    private long computeNextValue() {
        long nextValue;
        // A new target jumps half the gap and later steps take a tenth. For example, from 0 toward
        // a new 1000 the values are 500, then 550, then 595. Integer division turns any gap under
        // 10 into a step of 0, which startAnimation treats as done.
        if (lastTargetValue != targetValue) {
            lastTargetValue = targetValue;
            nextValue = currentValue + (targetValue - currentValue) / 2;
        } else {
            nextValue = currentValue + (targetValue - currentValue) / 10;
        }
        return nextValue;
    }

    private void startAnimation() {
        if (currentValue == targetValue) {
            return;
        }
        // Only one step runs at a time; animator is cleared again in onAnimationEnd.
        if (animator != null) {
            return;
        }
        long next = computeNextValue();
        if (next != currentValue) {
            animator = new ValueAnimator();
            animator.setDuration(animationDuration);
            animator.addListener(this);
            animator.addUpdateListener(this);

            // Boxed Long endpoints match the Long evaluator and the cast in onAnimationUpdate.
            animator.setObjectValues(new Object[]{currentValue, next});
            animator.setEvaluator(valueUpdater);
            animator.start();
        }
    }

    ValueAnimator animator = null;
    TypeEvaluator<Long> valueUpdater = new ShadowAnimationValueListener(this);

    private long lastTargetValue = 0;
    private int animationDuration = 200;
    private String unit = "";

    public void setPercent(int percent) {
        // The percent bypasses formatValue, so unit stays "%" until a later setValue reformats the
        // text and replaces it.
        displayText = "" + percent;
        this.targetValue = 100;
        this.currentValue = percent;
        unit = "%";
        valueSet = true;
        showPercentLabel = true;
        invalidate();
    }
    
    public void setTemperature(int temparature,boolean isFahrenheit)
    {
        // Unlike setPercent, this leaves showPercentLabel as it was.
        displayText = "" + temparature;
        this.targetValue = 100;
        this.currentValue = temparature;
        
        unit = isFahrenheit?"℉":"℃";
        valueSet = true;
        invalidate();
    }

    /**
     * Formats a byte count as KB, MB or GB and sets the matching unit.
     *
     * @param size
     *            size in bytes
     */
    private String formatValue(long size) {
        String format = "#0.00";

        float value;
        // Thresholds use 1000 times a power of 1024 but divide by the full power, so a value can
        // show below 1. For example, 1,048,576,000 bytes gives 0.98 GB and 1,024,000 bytes gives
        // 0.98 MB. The int product 1,048,576,000 stays below the int maximum.
        if (size >= 1024 * 1024 * 1000) {
            unit = "GB";
            value = (float) (size / (1024.0 * 1024.0 * 1024.0));
        } else if (size >= 1024 * 1000) {
            unit = "MB";
            value = (float) (size / (1024.0 * 1024.0));
        } else {
            unit = "KB";
            value = (float) (size / (1024.0));
        }

        // Larger values get fewer decimals: 150 gives "150", 15.5 gives "15.5" and 1.5 gives
        // "1.50".
        if (value >= 100) {
            format = "#0";
        } else if (value >= 10) {
            format = "#0.0";
        }
        DecimalFormat df = new DecimalFormat(format);
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        // Forcing '.' keeps the separator the same in locales that use a comma.
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        String text = df.format(value);
        return text.replaceAll("-", ".");
    }

    private boolean hasPadding = false;

}
