package com.alterel.autostarts.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small label (a flag such as "new") drawn on a rounded rectangle outlined in its text colour.
 */
public class RoundRectTextView extends TextView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public RoundRectTextView(Context context) {
		this(context, null);
	}

	public RoundRectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = paint.getStrokeWidth() / 2f;
		rect.set(half, half, getWidth() - half, getHeight() - half);
		paint.setColor(getCurrentTextColor());
		float radius = getHeight() / 4f;
		canvas.drawRoundRect(rect, radius, radius, paint);
		super.onDraw(canvas);
	}
}
