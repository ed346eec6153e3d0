/*
 * Shows a decoded bitmap centred over the base icon's drawing. setIconBmp only stores the bitmap,
 * and it appears on the next onDraw.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class BoostNormalIcon extends BaseBoostIcon {

	private Bitmap bitmap;
	
	public BoostNormalIcon(Context context) {
		this(context, null);
	}

	public BoostNormalIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setIconBmp(int resId) {
		this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		
		if (bitmap != null) {
			// Integer halving centres the bitmap; a 100 px view with a 40 px bitmap draws it at
			// offset 30.
			canvas.drawBitmap(bitmap, viewWidth/2 - bitmap.getWidth()/2, viewHeight/2 - bitmap.getHeight()/2, iconPaint);
		}
	}
}
