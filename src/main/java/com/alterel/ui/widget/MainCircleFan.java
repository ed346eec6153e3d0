package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.base.SizeFormatter;

/**
 * The round control in the middle of the main screen. While the first scan runs it shows the
 * progress and the path being scanned; then the score the scans gave (the goal) and, on a tap,
 * the one-tap clean, whose steps it reports to its CleanActionListener.
 */
public class MainCircleFan extends View implements View.OnClickListener {
    static final int STAT_CALCULATING = 0;
    static final int STAT_RESULT = 1;
    static final int STAT_CLEANING = 2;
    static final int STAT_DONE = 3;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    int stat = STAT_CALCULATING;
    int goal = 100;
    int currentProgress = 0;
    int[] colors = {44, 100, 217};
    String currentPath = "";
    boolean showTeaching = false;
    boolean showSpaceInsufficient = false;
    boolean paused = false;
    int angle = 0;
    int sizeDp = 0;
    CleanActionListener listener;

    public MainCircleFan(Context context) {
        this(context, null);
    }

    public MainCircleFan(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(SizeFormatter.dpToPx(context, 6.0f));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setOnClickListener(this);
    }

    public void setOnClickCleanListener(CleanActionListener listener) {
        this.listener = listener;
    }

    public void setCalculatingStat() {
        stat = STAT_CALCULATING;
        currentProgress = 0;
        invalidate();
    }

    public void setShowTeaching(boolean show) {
        showTeaching = show;
        invalidate();
    }

    /** The score the scans gave, 0 to 100; a change after the result is shown refreshes it. */
    public void setGoal(int goal, boolean animate) {
        boolean changed = this.goal != goal;
        this.goal = goal;
        invalidate();
        if (changed && stat == STAT_RESULT && listener != null) {
            listener.onScanResultRefresh();
        }
    }

    /**
     * Progress of the scan or of the clean. The end of the scan shows the result; the end of
     * the clean shows the cover and then the result page.
     */
    public void setCurrentProgress(int progress) {
        currentProgress = progress;
        invalidate();
        if (progress < 100 || listener == null) {
            return;
        }
        if (stat == STAT_CALCULATING) {
            stat = STAT_RESULT;
            listener.onScanResultShown();
        } else if (stat == STAT_CLEANING) {
            stat = STAT_DONE;
            listener.onMarkState();
            listener.onShowCover();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCleanFinished();
                    }
                }
            }, 1000L);
        }
    }

    @Override
    public void onClick(View v) {
        if (stat == STAT_RESULT && listener != null) {
            stat = STAT_CLEANING;
            currentProgress = 0;
            showTeaching = false;
            invalidate();
            listener.onCleanClick();
            listener.onLockItems();
        }
    }

    public void setShowSpaceInsufficient(boolean show) {
        showSpaceInsufficient = show;
        invalidate();
    }

    public boolean isShowingSpaceInsufficient() {
        return showSpaceInsufficient;
    }

    public void setShowCurrentPath(String path) {
        currentPath = path == null ? "" : path;
        invalidate();
    }

    public void onColorsChanged(int[] colors, int goalLevel, int currentLevel) {
        this.colors = colors;
        invalidate();
    }

    /** Diameter of the fan in dp, given by the background's height on small screens. */
    public void setProgress(int sizeDp) {
        this.sizeDp = sizeDp;
        requestLayout();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sizeDp > 0) {
            int size = SizeFormatter.dpToPx(getContext(), sizeDp);
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = ringPaint.getStrokeWidth();
        float r = Math.min(w, h) / 2f - stroke;
        if (r <= 0) {
            return;
        }
        oval.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
        ringPaint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.argb(255, Math.min(255, colors[0] + 100), Math.min(255, colors[1] + 100),
                Math.min(255, colors[2] + 100)));
        if (showSpaceInsufficient) {
            // Low storage turns the score arc red.
            ringPaint.setColor(0xFFE03A2F);
        }
        boolean running = stat == STAT_CALCULATING || stat == STAT_CLEANING;
        int value = running ? currentProgress : goal;
        canvas.drawArc(oval, -90, 360f * value / 100f, false, ringPaint);
        if (running && !paused) {
            angle = (angle + 4) % 360;
            canvas.drawArc(oval, angle - 90, 30, false, ringPaint);
            postInvalidateDelayed(16);
        }
        textPaint.setTextSize(r / 2f);
        canvas.drawText(value + (running ? "%" : ""), w / 2f, h / 2f + r / 6f, textPaint);
        if (stat == STAT_CALCULATING && !TextUtils.isEmpty(currentPath)) {
            textPaint.setTextSize(r / 7f);
            String line = TextUtils.ellipsize(currentPath, new TextPaint(textPaint), r * 1.4f,
                    TextUtils.TruncateAt.MIDDLE).toString();
            canvas.drawText(line, w / 2f, h / 2f + r / 2f, textPaint);
        } else if (stat == STAT_RESULT && showTeaching) {
            // A faint disc inside the ring shows that the fan can be tapped.
            ringPaint.setStyle(Paint.Style.FILL);
            ringPaint.setColor(0x1AFFFFFF);
            canvas.drawCircle(w / 2f, h / 2f, r * 0.85f, ringPaint);
            ringPaint.setStyle(Paint.Style.STROKE);
        }
    }
}
