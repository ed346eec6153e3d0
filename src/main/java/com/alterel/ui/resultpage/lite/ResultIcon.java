/*
 * Draws a round coloured badge with a centred bitmap and optional centred text, all at a fixed
 * 48dp size. The four-argument constructor stores the resource, text and colour type, then builds
 * the paints and decodes the bitmap that onDraw uses. The attribute-set constructor alone creates
 * neither.
 */
package com.alterel.ui.resultpage.lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alterel.base.SizeFormatter;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

public class ResultIcon extends ImageView
{
    private static final int[] DEFAULT_COLOR = { 44, 100, 217 }; // 蓝色
	private static final int[] GREEN_COLOR = { 58, 206, 110 };  // 绿色
	private static final int[] ORANGE_COLOR = { 236, 112, 46 }; // 橙色
	private static final int[] TEXT_COLOR = { 255, 255, 255 };
	private static final int[] ALT_ORANGE_COLOR = { 236, 112, 46 }; // 橙色
    /**
     * onDraw centres on these fixed sizes, not on the view's measured width and height.
     */
    private int iconWidth = ViewUtils.dpToPx(48.0f);
    private int iconHeight = ViewUtils.dpToPx(48.0f);
    private Bitmap iconBitmap;
    private int iconResId;
    private String text;
    private Paint backgroundPaint; 
    protected Paint bitmapPaint;
    private Paint textPaint;
    private int type; 
	
	public ResultIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		text = "";
	}
	
	/**
	 * The color argument picks the background: 2 is green, 3 and 4 are orange, and any other value
	 * is blue.
	 */
	public ResultIcon(Context context, int color, int res, String text){
		this(context, null);
		iconResId = res;
		this.text = text;
		type = color;
		initPaints();
	}
	
	private void initPaints(){
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);
		
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(SizeFormatter.sp2Px(MoSecurityApplication.getInstance(), 12.0f));
		textPaint.setColor(Color.argb(0xff, TEXT_COLOR[0], TEXT_COLOR[1], TEXT_COLOR[2]));
		if(type == 2){
			backgroundPaint.setColor(Color.argb(0xff, GREEN_COLOR[0], GREEN_COLOR[1], GREEN_COLOR[2]));
		}else if(type == 3){
			backgroundPaint.setColor(Color.argb(0xff, ORANGE_COLOR[0], ORANGE_COLOR[1], ORANGE_COLOR[2]));
		}else if(type == 4){
			backgroundPaint.setColor(Color.argb(0xff, ALT_ORANGE_COLOR[0], ALT_ORANGE_COLOR[1], ALT_ORANGE_COLOR[2]));
		}else{
			backgroundPaint.setColor(Color.argb(0xff, DEFAULT_COLOR[0], DEFAULT_COLOR[1], DEFAULT_COLOR[2]));
		}
        // Decoded once here. onDraw reuses the same bitmap on every frame.
        iconBitmap = BitmapFactory.decodeResource(MoSecurityApplication.getInstance().getResources(), iconResId);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	    // The circle's radius is half the icon width. The bitmap is offset so its centre matches:
	    // a 144px icon with a 72px bitmap draws the bitmap at (36, 36).
	    canvas.drawCircle(iconWidth / 2, iconHeight / 2, iconWidth / 2, backgroundPaint);
	    canvas.drawBitmap(iconBitmap, iconWidth / 2 - iconBitmap.getWidth() / 2, iconHeight / 2 - iconBitmap.getHeight() / 2, bitmapPaint);
	    if(!TextUtils.isEmpty(text)){
	    	// Alignment is CENTER horizontally, but y is the text baseline, so the text sits just
	    	// above the vertical middle.
	    	canvas.drawText(text, iconWidth / 2, iconHeight / 2, textPaint);
	    }
	}
}
