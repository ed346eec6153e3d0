package com.alterel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wave behind the memory gauge: water filled up to the share of memory in use, with a gentle
 * billow on its surface while the screen it belongs to is showing.
 */
public class BillowView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private Activity activity;
	private int level = 0;
	private float phase = 0f;

	public BillowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x33FFFFFF);
		paint.setStyle(Paint.Style.FILL);
	}

	/** The screen the wave moves for; it stops once that screen finishes. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Fill level, in percent of the height. */
	public void setLevel(int percent) {
		level = Math.max(0, Math.min(100, percent));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		float surface = h - h * level / 100f;
		float amplitude = h / 40f;
		path.reset();
		path.moveTo(0, h);
		for (int x = 0; x <= w; x += 8) {
			path.lineTo(x, surface + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
		}
		path.lineTo(w, h);
		path.close();
		canvas.drawPath(path, paint);
		if (activity != null && !activity.isFinishing() && level > 0) {
			phase += 0.15f;
			postInvalidateDelayed(50);
		}
	}
}
