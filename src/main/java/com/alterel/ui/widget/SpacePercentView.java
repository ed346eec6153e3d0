/*
 * Draws a used-space ring made of a translucent circle track, a layer drawn by RingDrawer, and
 * centered text: the percent, a raised unit and a caption beneath. Geometry is fixed in
 * onSizeChanged, which makes the drawing square on the view height, and onDraw waits for it
 * through the sized flag. setPercent changes only the percent text and requests a redraw.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.boost.R;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

public class SpacePercentView extends View {
    /**
     * view width and height
     */
    int viewWidth, viewHeight;

    /**
     * radius of ring
     */
    int radius;

    /**
     * paints for track, percent, unit label and caption
     */
    private Paint trackPaint, percentPaint, unitPaint, captionPaint;

    /**
     * paint for progress
     */
    Paint progressPaint;

    /**
     * has calculate the size of view
     */
    private boolean sized;

    /**
     * padding of ring
     */
    private int radiusPadding = ViewUtils.dpSize(25f);

    /**
     * Created in initPaints before the paints, but first used in onDraw, by which time they all
     * exist.
     */
    private RingDrawer ringDrawer;

    String percentText = "0";
    private String unitText = "%";
    /**
     * Read through the application instance rather than the view's own context.
     */
    private String captionText = MoSecurityApplication.getInstance().getString(R.string.save_space_percent_view_used);

    public SpacePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Shows the given used percent in the ring and its text.
     */
    public void setPercent(int percent) {
        percentText = String.valueOf(percent);
        invalidate();
    }

    private void initPaints() {
        if(ViewUtils.isSmallScreen() || ViewUtils.isNarrowScreen())
        {
            // On small or narrow screens the padding drops to 15dp, before any size is known, so
            // the radius computed later uses it.
            radiusPadding = ViewUtils.dpSize(15f);
        }
        ringDrawer = new RingDrawer(this);

        trackPaint = new Paint();
        trackPaint.setColor(Color.WHITE);
        // An alpha of 80 out of 255 makes the track a faint ring behind the rest.
        trackPaint.setAlpha(80);
        trackPaint.setStrokeWidth(ViewUtils.dpSize(8f));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(ViewUtils.dpSize(8f));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        percentPaint = new Paint();
        percentPaint.setColor(Color.WHITE);
        percentPaint.setAntiAlias(true);
        percentPaint.setTextSize(ViewUtils.dpSize(28));

        unitPaint = new Paint();
        unitPaint.setColor(Color.WHITE);
        unitPaint.setAlpha(200);
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(ViewUtils.dpSize(14));

        captionPaint = new Paint();
        captionPaint.setColor(Color.WHITE);
        captionPaint.setAlpha(200);
        captionPaint.setAntiAlias(true);
        captionPaint.setTextSize(ViewUtils.dpSize(12));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;

        } else {
            // Before onSizeChanged viewWidth is 0, so a wrap-content width measures to the padding
            // alone, further capped under AT_MOST.
            result = viewWidth+getPaddingLeft()+getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;

        } else {
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            result = viewHeight+paddingTop+paddingBottom;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
        // Width is copied from height, so the ring is sized by height even in a wider view. For
        // example, h of 200px with 25dp padding at density 2 gives a radius of 100 - 50 = 50px.
        this.viewWidth = viewHeight;
        this.radius = (int) (this.viewWidth / 2 - radiusPadding);

        sized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until onSizeChanged has set the geometry.
        if (!sized) {
            return;
        }

        // Order matters: the track goes down first, RingDrawer draws over it, and the text goes on
        // top.
        drawRing(canvas);
        ringDrawer.draw(canvas);
        drawLabels(canvas);
    }

    private void drawRing(Canvas canvas) {
        canvas.drawCircle(
                viewWidth / 2,
                viewHeight / 2,
                radius,
                trackPaint);
    }

    private void drawLabels(Canvas canvas) {
        // Percent text
        float pw = percentPaint.measureText(percentText);
        // One Rect is reused, so each height is read immediately after its getTextBounds call.
        Rect bounds = new Rect();
        percentPaint.getTextBounds(percentText, 0, percentText.length(), bounds);
        float ph = bounds.height();

        // unit text
        unitPaint.getTextBounds(unitText, 0, unitText.length(), bounds);
        float uh = bounds.height();

        // caption text
        captionPaint.getTextBounds(captionText, 0, captionText.length(), bounds);
        float ch0 = bounds.height();
        float cw = captionPaint.measureText(captionText);

        canvas.save();
        // The percent baseline is half its height below center, minus half the caption height, so
        // percent and caption form one block centered in the view.
        canvas.translate((viewWidth-pw)/2, viewHeight / 2 + ph/2-ch0/2);
        canvas.drawText(percentText, 0, 0, percentPaint);
        canvas.restore();

        canvas.save();
        // The unit starts at the right edge of the centered percent. Its baseline is the percent's
        // top plus the unit height, so the two tops line up.
        canvas.translate((pw+viewWidth)/2,
                uh+ (viewHeight / 2 - ph/2 - ch0/2));
        canvas.drawText(unitText, 0, 0, unitPaint);
        canvas.restore();

        canvas.save();
        // The caption baseline sits one and a half caption heights below the percent baseline.
        canvas.translate((viewWidth-cw)/2,  ch0+ (ph / 2+ viewHeight / 2));

        canvas.drawText(captionText, 0, 0, captionPaint);
        canvas.restore();
    }


}
