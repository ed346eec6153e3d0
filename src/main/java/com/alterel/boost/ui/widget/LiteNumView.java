/*
 * Number display that draws a large centered numeral with an optional smaller label at its top
 * right and another at its bottom right, using a font loaded from assets. The digit height of "0"
 * at the current size is kept in halfTextHeight, and onMeasure uses it for the view height. That
 * value is recomputed by initPaints, by setNumFontSize and on every draw. Nothing is drawn until
 * setNumText supplies a non-null number.
 */
package com.alterel.boost.ui.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class LiteNumView extends View {

    private TextPaint numPaint = new TextPaint();
    private TextPaint smallPaint = new TextPaint();
    private PaintFlagsDrawFilter drawFilter = null;
    private String numText;
    private String rightTopText;
    private String rightBottomText;
    /**
     * The sizes are stored in pixels, converted from sp with spToPx; the setters convert again.
     */
    private int numFontSize = spToPx(getContext(), 60);
    private int rightTopFontSize = spToPx(getContext(), 16);
    private int rightBottomFontSize = spToPx(getContext(), 16);
    /**
     * Half the pixel height of the digit "0" at numFontSize. It sets the measured height and the
     * vertical positions of the number and labels.
     */
    private int halfTextHeight = 0;
    private Rect textBounds = new Rect();


    public LiteNumView(Context context) {
        super(context);
        initPaints();
    }

    public LiteNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                | Paint.DITHER_FLAG);
        numPaint.setColor(Color.WHITE);
        smallPaint.setColor(Color.WHITE);
        AssetManager mgr = getContext().getAssets();
        Typeface light = android.graphics.Typeface.createFromAsset(mgr, "fonts/GothamBook_number.ttf");
        Typeface medium = android.graphics.Typeface.createFromAsset(mgr, "fonts/GothamBook_number.ttf");

        numPaint.setTypeface(light);
        numPaint.setTextSize(numFontSize);
        // Digit height at the starting size. onMeasure relies on it until setNumFontSize or
        // drawNumberWithLabels measures again at the current size.
        numPaint.getTextBounds("0", 0, 1, textBounds);
        smallPaint.setTypeface(medium);
        halfTextHeight = (textBounds.bottom - textBounds.top) / 2;
    }


    public void setNumText(String numText) {
        this.numText = numText;
        invalidate();
    }

    /**
     * The new size changes halfTextHeight, which onMeasure uses, so a layout pass is requested
     * along with the redraw.
     */
    public void setNumFontSize(float numFontSize) {
        this.numFontSize = spToPx(getContext(), numFontSize);
        numPaint.setTextSize(this.numFontSize);
        numPaint.getTextBounds("0", 0, 1, textBounds);
        halfTextHeight = (textBounds.bottom - textBounds.top) / 2;
        requestLayout();
        invalidate();
    }

    public void setRightBottomViewText(String rightBottomText) {
        this.rightBottomText = rightBottomText;
        invalidate();
    }

    public void setRightBottomFontSize(float rightBottomFontSize) {
        this.rightBottomFontSize = spToPx(getContext(), rightBottomFontSize);
        // Label sizes do not affect the measured height, so only a redraw is requested.
        invalidate();
    }

    public void setRightTopText(String rightTopText) {
        this.rightTopText = rightTopText;
        invalidate();
    }

    public void setRightTopFontSize(float rightTopFontSize) {
        this.rightTopFontSize = spToPx(getContext(), rightTopFontSize);
        invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        height = measureSize(heightMeasureSpec);
        // If a digit height is known, height is twice the half height plus 5 px; otherwise the
        // spec size is used. The value comes from setNumFontSize or the last draw.
        setMeasuredDimension(widthMeasureSpec, halfTextHeight != 0 ? halfTextHeight * 2 + 5 : height);
    }

    /**
     * AT_MOST and EXACTLY give the spec size; UNSPECIFIED gives 0.
     */
    private int measureSize(int value) {
        int ret = 0;
        int mode = MeasureSpec.getMode(value);
        int size = MeasureSpec.getSize(value);

        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                ret = size;
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without number text nothing is drawn, including the labels.
        if (numText != null) {
            canvas.save();
            // The filter adds antialiasing, bitmap filtering and dithering to these draws; restore
            // removes it again.
            canvas.setDrawFilter(drawFilter);
            drawNumberWithLabels(canvas, this.numText, rightTopText, rightBottomText);
            canvas.restore();
        }
    }

    private void drawNumText(Canvas canvas, String numText, int x, int y, TextPaint paint) {
        canvas.drawText(numText, x, y, paint);
    }

    private void drawLabelText(Canvas canvas, String labelText, int x, int y, TextPaint paint) {
        canvas.drawText(labelText, x, y, paint);
    }

    /**
     * Draws the number and both labels, and returns the number's width.
     */
    private float drawNumberWithLabels(Canvas canvas, String numText, String label1, String label2) {
        //draw number
        numPaint.setTextAlign(Paint.Align.LEFT);
        numPaint.setTextSize(numFontSize);
        numPaint.getTextBounds("0", 0, 1, textBounds);
        halfTextHeight = (textBounds.bottom - textBounds.top) / 2;
        float textWidth = numPaint.measureText(numText);
        numPaint.setTextScaleX(1.0f);
        canvas.save();
        // Centers the number horizontally. Its baseline sits halfTextHeight below the view's
        // middle, so the digit is centered vertically.
        canvas.translate((getWidth() - textWidth) / 2, getHeight() / 2 + halfTextHeight);
        numPaint.setAlpha(255);
        canvas.drawText(numText, 0.0f, 0.0f, numPaint);
        canvas.restore();
        if (!TextUtils.isEmpty(label1)) {
            smallPaint.setTextAlign(Paint.Align.LEFT);
            smallPaint.setTextSize(rightTopFontSize);
            smallPaint.getTextBounds("0", 0, 1, textBounds);
            // The label baseline is one small-digit height below the number's top edge, so the
            // label's top lines up with the number's top. The label starts at the number's right
            // edge.
            float offset = textBounds.bottom - textBounds.top;
            // 153 is 60% of 255, so labels are drawn fainter than the number.
            smallPaint.setAlpha(153);
            drawLabelText(canvas, rightTopText, (int) ((getWidth() + textWidth) / 2), (int) (offset + (getHeight() / 2 - halfTextHeight)), smallPaint);
        }
        if (!TextUtils.isEmpty(label2)) {
            smallPaint.setTextAlign(Paint.Align.LEFT);
            smallPaint.setTextSize(rightBottomFontSize);
            smallPaint.setAlpha(153);
            // The bottom label shares the number's baseline and starts at its right edge.
            drawNumText(canvas, rightBottomText, (int) ((getWidth() + textWidth) / 2), getHeight() / 2 + halfTextHeight, smallPaint);
        }
        return textWidth;
    }

    /**
     * Rounds to the nearest pixel: 16 sp at scaledDensity 2.0 gives 32.5, truncated to 32.
     */
    public static int spToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * scale + 0.5f);
    }


}
