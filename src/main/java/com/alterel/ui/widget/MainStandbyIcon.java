/*
 * Draws a round icon of two translucent white waves clipped to a circle, with a sleep-style bitmap
 * centred on top. Each onDraw rebuilds the waves from the inherited progress value, which sets the
 * water line, and the angle field, which sets the wave phase. startAnimation runs an endlessly
 * repeating 0 to 360 value animator over two seconds whose updates go to a
 * StandbyIconAnimListener. stopAnimation does not cancel that animator but drops its repeat count
 * so the running pass ends by itself, and a later startAnimation restarts the same instance.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.alterel.boost.R;
import com.alterel.commonactivity.ViewAttachHelper;

public class MainStandbyIcon extends BaseMainIcon {
	
	/**
	 * Wave phase in degrees, read by onDraw; its 0 to 360 span matches the animator's values.
	 */
	int angle = 0;
	private Paint paint;
	private Path circlePath;
	private Path wavePath;
	private Bitmap iconBitmap = null;
	com.nineoldandroids.animation.ValueAnimator animator = null;

	public MainStandbyIcon(Context context) {
		this(context, null);
	}
	
	public MainStandbyIcon(Context context, AttributeSet attrs) {
		super(context, attrs);		
		initPaint();
	}
	
	@Override
	protected int computeOffset(int progress) {
		int offset = 0;
		// Progress of 5 or less gives 0 and anything above gives 100: progress 3 returns 0,
		// progress 6 returns 100, with no values in between.
		if (progress <= 5) {
			offset = 0;
		} else {
			offset = 100;
		}
		return offset;
	}
	
	private void initPaint() {
		iconDrawer.setThinStyle(true);
		paint = new Paint();
		paint.setColor(0x33FFFFFF);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		Resources res = context.getResources();
		iconBitmap = BitmapFactory.decodeResource(res, 
				R.drawable.cm_home_icon_thin_hibernate);
	}
	
	@Override
	protected void onSizeChanged(int w, int h) {
		iconWidth = w;
		iconHeight = h;
		circlePath = new Path();
		// Both centre coordinates use the width, so the circle assumes a square view; on a taller
		// view it fills the top square.
		circlePath.addCircle(iconWidth / 2f, iconWidth / 2f, iconWidth / 2f, Path.Direction.CCW);
		circlePath.close();
	}	
		
	@Override
	protected void startAnimation() {
		if (animator != null) {
			// Reusing the animator restores the infinite repeat count that stopAnimation lowered
			// to 0.
			animator.setRepeatCount(Animation.INFINITE);
			animator.start();
		} else {
			animator = new com.nineoldandroids.animation.ValueAnimator();
			animator.setIntValues(new int[]{0, 360});
			animator.setDuration(2000L);
			animator.setInterpolator(new LinearInterpolator());
			animator.setRepeatCount(Animation.INFINITE);
			animator.addUpdateListener(new StandbyIconAnimListener(this));
			animator.start();
		}
	}
	
	@Override
	protected void stopAnimation() {
		super.stopAnimation();
		if (null != animator) {
			// A repeat count of 0 lets the current pass finish instead of cutting the wave off
			// mid-motion.
			animator.setRepeatCount(0);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewAttachHelper.onViewAttached(this);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.clipPath(circlePath);
		// Both layers are clipped to circlePath, which onSizeChanged must have built before the
		// first draw; the second layer is half a period out of phase and more opaque, so the two
		// cross as the phase moves.
		buildWavePath(angle, 0);
		paint.setColor(0x25FFFFFF);
		canvas.drawPath(wavePath, paint);
		buildWavePath(angle + 180, 0);
		paint.setColor(0x40FFFFFF);
		canvas.drawPath(wavePath, paint);
		canvas.restore();
        if (!isHidden()) {
            // The top coordinate also uses widths, centring a square bitmap in the square icon;
            // the integer halving of the bitmap width can shift it by half a pixel.
            canvas.drawBitmap(iconBitmap, iconWidth / 2f - iconBitmap.getWidth() / 2, 
                    iconWidth/ 2f - iconBitmap.getWidth() / 2, bitmapPaint);
        }		
	}
	
	private void buildWavePath(int angle, float baseY) {
		wavePath = new Path();
		// The water line moves down with progress: width 150 and progress 40 give baseY 60, and
		// waveHeight is then 10, so the edge swings between 50 and 70.
		baseY += ((float)progress / 100) * iconWidth;
		float waveHeight = iconWidth / 15f;
		// y1 and y4 are a full turn apart and so equal, which makes the curve start and end at the
		// same height; y2 and y3 bend it between them.
		float y1 = (float)Math.sin(angle * Math.PI / 180) * waveHeight;
		float y2 = (float)Math.sin((angle + 90) * Math.PI / 180) * waveHeight;
		float y3 = (float)Math.sin((angle + 270) * Math.PI / 180) * waveHeight;
		float y4 = (float)Math.sin((angle + 360) * Math.PI / 180) * waveHeight;
		wavePath.moveTo(0, baseY + y1);
		// The curve ends at 1.5 times the width, past the right edge; the circle clip hides the
		// overflow, and the two lines to the bottom corners close a filled shape.
		wavePath.cubicTo(iconWidth / 2f, baseY + y2, iconWidth, baseY + y3, iconWidth / 2f * 3, baseY + y4);
		wavePath.lineTo(iconWidth, iconWidth);
		wavePath.lineTo(0, iconWidth);
		wavePath.close();
	}
	
	@Override
	protected void setProgress(int p) {
		super.setProgress(p);
		// Also writes the inherited progress field that buildWavePath reads on the next draw.
		this.progress = p;
	}
}
