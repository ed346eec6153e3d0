/*
 * Draws a centered label, a large bold percent number and a smaller % sign just after it, colored
 * by a color type. setPercent stores the strings, layoutChildren measures them to get x positions,
 * and onDraw paints at those positions. Layout therefore has to see texts already set by
 * setPercent.
 */
package com.alterel.ui.resultpage.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alterel.util.ViewUtils;

/**
 * the view of percent data
 */
public class CpuPercentTextView extends ViewInList {
    Paint labelPaint = new Paint();
    Paint valuePaint = new Paint();
    Paint unitPaint = new Paint();

    String label;
    int textX;

    int labelY = ViewUtils.dpToPx(16f);

    String valueText;
    int valueX;
    int valueY = ViewUtils.dpToPx(62f);

    int gap = ViewUtils.spToPx(6f);

    String unitText = "%";
    int unitX;
    /**
     * valueY is declared earlier, so it is already set when this initializer runs, and the unit
     * shares the value's baseline.
     */
    int unitY = valueY;

    int colorType;

    public CpuPercentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CpuPercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CpuPercentTextView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        labelPaint.setTextSize(ViewUtils.dpToPx(16f));
        labelPaint.setColor(0xFF333333);
        labelPaint.setAntiAlias(true);

        valuePaint.setTextSize(ViewUtils.dpToPx(43f));
        valuePaint.setFakeBoldText(true);
        valuePaint.setAntiAlias(true);

        unitPaint.setTextSize(ViewUtils.dpToPx(21f));
        unitPaint.setAntiAlias(true);
    }

    @Override
    void layoutChildren() {
        // Expects label and valueText from setPercent; both x positions center the measured width
        // within the view.
        float textWidth = labelPaint.measureText(label);
        textX = (int) ((getWidth() - textWidth) / 2);

        float valueWidth = valuePaint.measureText(valueText);
        valueX = (int) ((getWidth() - valueWidth) / 2);

        // The unit starts gap px past the value's end: with width 300 and value width 60, valueX
        // is 120 and unitX is 180 plus gap.
        unitX = (int) (valueX + valueWidth + gap);
    }

    public void setPercent(final String label, final int percent, final int colorType) {
        this.label = label;
        // A negative percent keeps its minus sign.
        this.valueText = "" + percent;
        this.colorType = colorType;
        requestRefresh();
    }

    @Override
    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(label)) {
            canvas.drawText(label, textX, labelY, labelPaint);
        }

        // Other color types keep whatever color the paints last had, which is black on a fresh
        // Paint.
        if (colorType == 0) {
            valuePaint.setColor(0xFFFF7C7C);
            unitPaint.setColor(0xFFFF7C7C);
        } else if (colorType == 1) {
            valuePaint.setColor(0xFF1EAF69);
            unitPaint.setColor(0xFF1EAF69);
        }

        if (!TextUtils.isEmpty(valueText)) {
            canvas.drawText(valueText, valueX, valueY, valuePaint);
        }

        if (!TextUtils.isEmpty(unitText)) {
            canvas.drawText(unitText, unitX, unitY, unitPaint);
        }
    }
}
