/*
 * A RelativeLayout that can hand the start of a gesture to a TouchInterceptor. It also paints
 * optional 5dp strips from the viewgroupForeground attributes over its children: up to two at the
 * top and one at the bottom.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alterel.boost.R;
import com.alterel.util.ViewUtils;

public class TouchListenRelativeLayout extends RelativeLayout {
	private TouchInterceptor touchInterceptor;

    private Drawable topDrawable = null;
    private Drawable topOverlayDrawable = null;
    private Drawable bottomDrawable = null;
     
	public TouchListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.viewgroupForeground);
        // Attribute indexes 0, 2 and 1 map to top, top overlay and bottom, and -1 marks an absent
        // attribute. The TypedArray is recycled once all three have been read.
        int topres = a.getResourceId(0, -1);
        int to = a.getResourceId(2, -1);
        int bottomres = a.getResourceId(1, -1);
        if (topres != -1) {
        	topDrawable = getResources().getDrawable(topres);
        }
        if (to != -1) {
        	topOverlayDrawable = getResources().getDrawable(to);
        }
        if (bottomres != -1) {
        	bottomDrawable = getResources().getDrawable(bottomres);
        }
        a.recycle();
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is offered to the interceptor. Returning true there takes the gesture
		// before any child receives it.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if(null != touchInterceptor && touchInterceptor.intercept(event)) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
	
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so the strips lie over them, and the overlay is drawn after the top
        // strip on the same bounds.
        super.dispatchDraw(canvas);
        if (null != topDrawable) {
	        topDrawable.setBounds(0, 0, getWidth(), ViewUtils.dp(5));
	        topDrawable.draw(canvas);
        }
        if (null != topOverlayDrawable) {
        	topOverlayDrawable.setBounds(0, 0, getWidth(), ViewUtils.dp(5));
	        topOverlayDrawable.draw(canvas);
        }
        if (null != bottomDrawable) {
	        bottomDrawable.setBounds(0, getHeight() - ViewUtils.dp(5), getWidth(), getHeight());
	        bottomDrawable.draw(canvas);
        }
    }
}
