package com.alterel.acc.ui;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Sets the view's height to its width, making it square.
 */
class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	SquareLayoutListener(CircleBackgroundView view)
	{
		this.view = view;
	}

	@Override
	public void onGlobalLayout()
	{
		int width = view.getWidth();
		// A width of 0 or less defers the work until the view has been measured.
		if (width <= 0)
			return;

		// Removed first so the resize runs only once.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		RelativeLayout.LayoutParams layoutParams = 
			(RelativeLayout.LayoutParams)view.getLayoutParams();
		layoutParams.height = width;
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(0);
	}

	final CircleBackgroundView view;
}
