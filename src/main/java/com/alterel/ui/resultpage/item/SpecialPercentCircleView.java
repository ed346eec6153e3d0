/*
 * Draws a circular percentage gauge: a grey track ring, a coloured arc for progress out of max,
 * and in stroke mode a centred number followed by a smaller percent sign. Geometry and text
 * positions are worked out in layoutChildren, which runs from the ViewInList pre-draw hook after
 * setProgress requests a refresh. onDraw only paints with those cached values, so changing size or
 * progress must go through that hook. The suggested size comes from the last laid-out width and
 * height, with 70 dp defaults before the first layout.
 */
package com.alterel.ui.resultpage.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.alterel.util.ViewUtils;

public class SpecialPercentCircleView extends ViewInList {

    private Paint paint;
    
    // The range of the progress bar. Zero to maximum.
    private int max;
    // Current progress which can be only as large as max.
    private int progress;

    private RectF arcRect;

    private float strokeWidth;
    private float sweepAngle;

    /**
     * Computed in layoutChildren; until then drawing uses zero radius and a zero centre.
     */
    private int radius                   = 0;
    private int centerX                 = 0;
    private int centerY                 = 0;

    private int viewWidth               = 0;
    private int viewHeight              = 0;
    // Current text used to display progress number
    private String progressText         = "";
    /**
     * Only drawn in UPRIGHT_STROKE mode.
     */
    private boolean showText;
    // Text size for progress number
    private float textSize;
    private float percentTextSize;
    private int percentTextColor;
    private String percentSuffix        = "%";
    // Horizontal and vertical coords for progress number text
	private float textX;
	private float textY;
    private float percentX;

    private int textColor;
    private int progressColor;
    private int trackColor;

    /**
     * Selects UPRIGHT_STROKE (ring arc with text) or UPRIGHT_FILL (pie wedge, no text); init sets
     * it to 0.
     */
    private int mode;
    private static final int UPRIGHT_STROKE = 0;
    private static final int UPRIGHT_FILL = 1;
    public SpecialPercentCircleView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

	public SpecialPercentCircleView(Context context) {
		super(context);
		init();
	}

	public SpecialPercentCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

    private void init() {
        paint = new Paint();

        trackColor = Color.parseColor("#eaeaea");
        percentTextColor = Color.parseColor("#ff999999");
        progressColor = Color.parseColor("#ff7c7c");
        textColor = Color.parseColor("#333333");

        textSize = ViewUtils.scaledDpToPx(16);
        percentTextSize = ViewUtils.scaledDpToPx(12);

        strokeWidth = ViewUtils.dpToPx(2);

        // default max
        max = 100;
        showText = true;
        mode = 0;
        progress = 0;

        // The default width uses plain dp and the height uses scaled dp, so the two can differ
        // under font scaling.
        viewWidth = ViewUtils.dpToPx(70);
        viewHeight = ViewUtils.scaledDpToPx(70);

        arcRect = new RectF();
    }

    @Override
    void layoutChildren() {
    	// Keep the defaults while the view has no size yet, so getSuggestedMinimumWidth still
    	// gives a usable value.
    	if (getWidth() != 0) {
    		viewWidth = getWidth();
    	}
    	
    	if (getHeight() != 0) {
    		viewHeight = getHeight();
    	}
        
        int minWidth = Math.min(getWidth(), getHeight());
        radius = 0;
        if (minWidth != 0) {
            // The stroke width is subtracted so the ring's outer edge stays inside the view: a 140
            // px square with a 4 px stroke gives (140 − 4) / 2 = 68.
            radius = (int)(minWidth - strokeWidth)/2;
        } else {
            // Before layout there is no measured side, so half the default height is used.
            radius = viewHeight/2;
        }

        centerX         = viewWidth/2;
        centerY         = viewHeight/2;
        
        arcRect.left 	= centerX - radius;
        arcRect.top 	= centerY - radius;
        arcRect.right 	= centerX + radius;
        arcRect.bottom  = centerY + radius;
        // Percentage truncated toward zero: 37 of 100 gives "37", 1 of 3 gives "33".
        progressText    = (int)(((float) progress / (float) max)*100) + "";
        paint.setStrokeWidth(0);
        // Integer arithmetic before storing as float: 37 of 100 gives 13320 / 100 = 133 degrees, 1
        // of 3 gives 120.
        sweepAngle      = 360 * progress / max;

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(progressText);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        // Centres the number horizontally, then shifts it 5 px left to leave room for the suffix.
        textX = centerX - textWidth / 2f - 5f;
        // center vertically. available height is view height.
        textY = viewHeight - (viewHeight - textHeight) / 2f - fontMetrics.bottom;

        paint.setColor(percentTextColor);
        paint.setTextSize(percentTextSize);

        // The percent sign starts exactly where the number ends.
        percentX = textX + textWidth;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Only flags the change; text and sweep are recomputed at the next pre-draw, not here.
        this.requestRefresh();
       
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return viewWidth;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return viewHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bypasses View.draw, so no view background is painted behind the gauge.
        this.onDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw background track
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // Full ring drawn first so the progress arc is painted over it.
        canvas.drawCircle(centerX, centerY, radius, paint);

        // draw center percentage number
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        if (showText && mode == UPRIGHT_STROKE) {
	        canvas.drawText(progressText, textX, textY, paint);
	        paint.setColor(percentTextColor);
	        paint.setTextSize(percentTextSize);
	        canvas.drawText(percentSuffix, percentX, textY, paint);
        }

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);

        switch (mode) {
            case UPRIGHT_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                // Start angle −90 places the arc's origin at twelve o'clock, sweeping clockwise.
                canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
                break;
            case UPRIGHT_FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // useCenter true draws a pie slice to the centre; nothing is drawn at zero
                // progress.
                if( progress != 0) canvas.drawArc(arcRect, -90, sweepAngle, true, paint);
                break;

        }

    }


    
}
