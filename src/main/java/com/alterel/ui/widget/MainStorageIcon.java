/*
 * Renders the storage icon: two translucent white waves inside a circular clip, plus a thin home
 * bitmap drawn over them. The wave level comes from the inherited progress value and the wave
 * phase from the angle field, both read when onDraw rebuilds the paths. startAnimation drives a
 * two-second linear 0 to 360 animator that repeats without end and sends updates to a
 * StorageIconAnimListener; stopAnimation lets the current pass complete by setting its repeat
 * count to 0, and a later startAnimation reuses the same animator.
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

public class MainStorageIcon extends BaseMainIcon {
	
	/**
	 * Phase of the waves in degrees; matches the animator's 0 to 360 range.
	 */
	int angle = 0;
	private Paint paint;
	private Path circlePath;
	private Path wavePath;
	private Bitmap iconBitmap = null;
	com.nineoldandroids.animation.ValueAnimator animator = null;

	public MainStorageIcon(Context context) {
		this(context, null);
	}
	
	public MainStorageIcon(Context context, AttributeSet attrs) {
		super(context, attrs);		
		initPaint();
	}
	
	@Override
	protected int computeOffset(int progress) {
		int offset = 0;
		// Only two results exist: 0 for progress up to 5, 100 above it, so progress 5 yields 0 and
		// progress 7 yields 100.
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
		iconBitmap = BitmapFactory.decodeResource(res, R.drawable.cm_home_icon_thin);
	}
	
	@Override
	protected void onSizeChanged(int w, int h) {
		iconWidth = w;
		iconHeight = h;
		circlePath = new Path();
		// The centre uses the width for both axes, so the clip is the square area at the top of a
		// view that is not square.
		circlePath.addCircle(iconWidth / 2f, iconWidth / 2f, iconWidth / 2f, Path.Direction.CCW);
		circlePath.close();
	}	
		
	@Override
	protected void startAnimation() {
		if (animator != null) {
			// Restarting puts back the infinite repeat that stopAnimation removed.
			animator.setRepeatCount(Animation.INFINITE);
			animator.start();
		} else {
			animator = new com.nineoldandroids.animation.ValueAnimator();
			animator.setIntValues(new int[]{0, 360});
			animator.setDuration(2000L);
			animator.setInterpolator(new LinearInterpolator());
			animator.setRepeatCount(Animation.INFINITE);
			animator.addUpdateListener(new StorageIconAnimListener(this));
			animator.start();
		}
	}
	
	@Override
	protected void stopAnimation() {
		super.stopAnimation();
		if (null != animator) {
			// With no repeats left, the running pass plays to its end rather than stopping
			// abruptly.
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
		// circlePath must exist before the first draw, so onSizeChanged has to run first; the
		// second wave sits 180 degrees ahead and is drawn more opaque over the first.
		buildWavePath(angle, 0);
		paint.setColor(0x25FFFFFF);
		canvas.drawPath(wavePath, paint);
		buildWavePath(angle + 180, 0);
		paint.setColor(0x40FFFFFF);
		canvas.drawPath(wavePath, paint);
		canvas.restore();
        if (!isHidden()) {
            // Centring uses the bitmap width on both axes, which fits a square bitmap.
            canvas.drawBitmap(iconBitmap, iconWidth / 2f - iconBitmap.getWidth() / 2, 
                    iconWidth/ 2f - iconBitmap.getWidth() / 2, bitmapPaint);
        }		
	}
	
	private void buildWavePath(int angle, float baseY) {
		wavePath = new Path();
		// Example: a width of 120 and progress 25 put the base line at 30, and waveHeight 8 lets
		// the surface move between 22 and 38.
		baseY += ((float)progress / 100) * iconWidth;
		float waveHeight = iconWidth / 15f;
		// Adding 360 degrees gives y4 the same value as y1, so both curve ends share one height.
		float y1 = (float)Math.sin(angle * Math.PI / 180) * waveHeight;
		float y2 = (float)Math.sin((angle + 90) * Math.PI / 180) * waveHeight;
		float y3 = (float)Math.sin((angle + 270) * Math.PI / 180) * waveHeight;
		float y4 = (float)Math.sin((angle + 360) * Math.PI / 180) * waveHeight;
		wavePath.moveTo(0, baseY + y1);
		// The end point lies half a width beyond the right edge; clipping trims it, and the lines
		// down to the bottom corners make the shape fillable.
		wavePath.cubicTo(iconWidth / 2f, baseY + y2, iconWidth, baseY + y3, iconWidth / 2f * 3, baseY + y4);
		wavePath.lineTo(iconWidth, iconWidth);
		wavePath.lineTo(0, iconWidth);
		wavePath.close();
	}
	
	@Override
	protected void setProgress(int p) {
		super.setProgress(p);
		// Keeps the inherited progress field in step, since buildWavePath reads it rather than any
		// value in the base class.
		this.progress = p;
	}
}
