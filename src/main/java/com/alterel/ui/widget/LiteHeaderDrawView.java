package com.alterel.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;

/**
 * The junk page's big size figure: shows a size, counts smoothly to a new one, and can show a
 * short hint under the figure.
 */
public class LiteHeaderDrawView extends TextView {
	private long size = 0;
	private boolean tipsVisible = false;
	private FlipperListener listener;
	private ValueAnimator animator;

	public LiteHeaderDrawView(Context context) {
		super(context);
	}

	public LiteHeaderDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlipperListener(FlipperListener listener) {
		this.listener = listener;
	}

	public void setTipsVisibly(boolean visible) {
		tipsVisible = visible;
		show(size);
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		if (animator != null) {
			animator.cancel();
		}
		show(size);
	}

	/**
	 * Counts from the shown size to the given one in about half a second.
	 */
	public void animateSize(final long target) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(500);
		final long from = size;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = animation.getAnimatedFraction();
				show(from + (long) ((target - from) * f));
				if (f >= 1f && listener != null) {
					listener.onFlipEnd(target);
				}
			}
		});
		animator.start();
	}

	private void show(long value) {
		size = value;
		String text = SizeFormatter.formatSize(value);
		if (tipsVisible) {
			text += "\n" + getContext().getString(R.string.junk_header_tip);
		}
		setText(text);
	}
}
