package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ixvatra.security.util.ColorAnimHelper;

/**
 * Round icon of a boost screen item: a disc whose colour tells the item's level (normal, middle,
 * high); setBgColor sets it at once, animateColor fades to it in steps. Subclasses draw over it
 * and set up their paints in initPaint and initLabel, which run on construction (before the
 * subclass's own fields are set) and again once the size is known.
 */
public class BaseBoostIcon extends View {
	private static final int[] LEVEL_COLORS = {0xff2c9ae0, 0xfff08a1e, 0xffe03a2f};
	private static final int STEPS = 10;
	private static final long STEP_DELAY = 30L;

	protected Context context;
	protected int viewWidth;
	protected int viewHeight;
	protected Paint bgPaint;
	protected Paint iconPaint;
	protected Handler handler;
	private int fromColor = LEVEL_COLORS[0];
	private int toColor = LEVEL_COLORS[0];
	private int step = STEPS;

	public BaseBoostIcon(Context context) {
		this(context, null);
	}

	public BaseBoostIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(toColor);
		iconPaint = new Paint();
		iconPaint.setAntiAlias(true);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				step++;
				bgPaint.setColor(blend(fromColor, toColor, step / (float) STEPS));
				invalidate();
				if (step < STEPS) {
					sendEmptyMessageDelayed(0, STEP_DELAY);
				}
			}
		};
		initPaint();
		initLabel();
	}

	/** Paints of the icon; called on construction and when the size changes. */
	protected void initPaint() {
		bgPaint.setStyle(Paint.Style.FILL);
		iconPaint.setFilterBitmap(true);
	}

	/** Texts that need the paints; called after initPaint. Subclasses with a label set it here. */
	protected void initLabel() {
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		initPaint();
		initLabel();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (0 != viewWidth) {
			canvas.drawCircle(viewWidth / 2, viewHeight / 2, Math.min(viewWidth, viewHeight) / 2, bgPaint);
		}
	}

	/** Sets the colour of the given level at once. */
	public void setBgColor(int level) {
		handler.removeMessages(0);
		step = STEPS;
		toColor = colorOf(level);
		bgPaint.setColor(toColor);
		invalidate();
	}

	/** Fades from the colour shown now to that of the given level. */
	public void animateColor(int level) {
		handler.removeMessages(0);
		fromColor = bgPaint.getColor();
		toColor = colorOf(level);
		step = 0;
		handler.sendEmptyMessage(0);
	}

	private static int colorOf(int level) {
		if (level >= ColorAnimHelper.LEVEL_HIGH) return LEVEL_COLORS[2];
		if (level == ColorAnimHelper.LEVEL_MIDDLE) return LEVEL_COLORS[1];
		return LEVEL_COLORS[0];
	}

	private static int blend(int from, int to, float f) {
		return Color.argb(255,
				(int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
				(int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
				(int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
	}
}
