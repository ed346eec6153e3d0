/*
 * Horizontal bar whose fill is an inflated ImageView stretched to a fraction of the layout's
 * width. Progress is stored by setProgress, then the width update is posted as a
 * BarUpdateRunnable, so resizing happens on the UI thread once the layout has a width.
 */
package com.alterel.boost.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alterel.boost.R;

public class BatteryProgressBar extends RelativeLayout {
	
	/**
	 * Must stay nonzero, because getPercent and computeProgressWidth divide by it.
	 */
	private int max = 100;
	private int progress = 0;
	private ImageView progressImage;
	private RelativeLayout.LayoutParams layoutParams = null;

	public BatteryProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	private void inflateView(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.progress_bar_layout, this);
		progressImage = (ImageView) findViewById(R.id.progress_);
	}

	public void setMax(int max) {
		this.max = max;
	}
	
	public int getMax(){
		return  this.max;
	}

	public void setProgress(int progress) {
		// Values above max are dropped and the stored progress stays as it was.
		if (progress > max) {
			return;
		}

		// Only 0, max or a higher value is stored. Any other decrease is ignored, so the bar only
		// grows until it is reset to 0 or set to max.
		if (progress == 0 || progress == max || progress > this.progress) {
			this.progress = progress;
			post(new BarUpdateRunnable(this));
		}
	}

	public int getPercent() {
		// Integer percent of max; with max 200 and progress 150 this gives 100*150/200 = 75.
		return 100 * this.progress / this.max;
	}

	private int computeProgressWidth() {
		// Integer math: progress 100, width 400 and max 200 give 100*400/200 = 200 px.
		return (int) (progress * getWidth() / max);
	}

	final void updateImageWidth() {
		progressImage.setAdjustViewBounds(true);
		layoutParams = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
		layoutParams.width = computeProgressWidth();
		progressImage.setLayoutParams(layoutParams);
	}

	

}
