/*
 * Draws a white ring 10 dp wide with a radius of 100 dp, and a translucent white disc with a
 * radius of 80 dp. Both are centered at half the shorter side, so they sit in the top-left square
 * of the view. Every constructor attaches a SquareLayoutListener to the view tree.
 */
package com.alterel.acc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.util.ViewUtils;

public class CircleBackgroundView extends View {

	Paint paint = new Paint();
	private Context context = null;

	public CircleBackgroundView(Context context) {
		super(context);
		addLayoutListener(null, 0);
	}

	public CircleBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addLayoutListener(attrs, 0);
	}

	public CircleBackgroundView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		addLayoutListener(attrs, defStyle);
	}

	private void addLayoutListener(AttributeSet attrs, int defStyle) {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new SquareLayoutListener(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		context = getContext();

		// For example, a 600 by 400 px view gives a center of (200, 200).
		float xPoint = Math.min(getWidth(), getHeight()) / 2.0F;
		float yPoint = Math.min(getWidth(), getHeight()) / 2.0F;
		// The radii are fixed in dp and do not scale with the view. The stroke is centered on the
		// radius, so the ring extends 5 dp on each side of it.
		float radius = ViewUtils.dpToPx(100.0F);
		float radius2 = ViewUtils.dpToPx(80.0F);

		// 绘制圆
		paint.setColor(Color.WHITE);// 设置画笔颜色
		paint.setStrokeWidth(ViewUtils.dpToPx(10.0F));// 设置边框的宽度
		paint.setStyle(Paint.Style.STROKE);// 设置空心
		paint.setDither(true);
		paint.setAntiAlias(true);
		canvas.drawCircle(xPoint, yPoint, radius, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		// The alpha must follow setColor, because WHITE carries full alpha; 70 out of 255 is about
		// 27% opacity.
		paint.setAlpha(70);
		canvas.drawCircle(xPoint, yPoint, radius2, paint);
	}

}
