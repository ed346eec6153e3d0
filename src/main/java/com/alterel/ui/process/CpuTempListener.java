package com.alterel.ui.process;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.ui.widget.BillowView;
import com.alterel.ui.widget.ShadowSizeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Drives the memory gauge at the top of the process screen: counts the used share up or down on
 * the wave, tints the header by how full memory is, and switches the gauge between the used share
 * and the size the checked apps would free.
 */
class CpuTempListener {
	private static final int COLOR_NORMAL = 0xFF2C64D9;
	private static final int COLOR_MIDDLE = 0xFFED6C1F;
	private static final int COLOR_HIGH = 0xFFDC4137;

	private final ShadowSizeView sizeView;
	private final ViewGroup background;
	private final BillowView billowView;
	private final boolean lowEndDevice;
	private CpuTempCallback callback;
	private ValueAnimator animator;
	private int percent = 0;
	private boolean enabled = true;
	private boolean freeableShown = false;
	private boolean hasChecked = false;

	CpuTempListener(ShadowSizeView sizeView, ViewGroup background, BillowView billowView, boolean lowEndDevice) {
		this.sizeView = sizeView;
		this.background = background;
		this.billowView = billowView;
		this.lowEndDevice = lowEndDevice;
	}

	void setCallback(CpuTempCallback callback) {
		this.callback = callback;
	}

	void setLabel(String label) {
		sizeView.setText(label);
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			stop();
		}
	}

	void setHasChecked(boolean hasChecked) {
		this.hasChecked = hasChecked;
	}

	/** Shows the share at once. */
	void setUsedPercent(int usedPercent) {
		stop();
		show(usedPercent);
	}

	/** Counts from the share shown to the given one. */
	void syncUsedPercent(int usedPercent) {
		animateTo(usedPercent);
	}

	/** Counts up again from empty to the share shown. */
	void restartAnimation() {
		int target = percent;
		show(0);
		animateTo(target);
	}

	/** A clean of memPercent of the memory started: counts down by that share. */
	void updatePercent(int memPercent) {
		animateTo(Math.max(0, percent - memPercent));
	}

	/** After an app left the list: the new share, and the size still freeable if it is shown. */
	void updateFreeable(int usedPercent, long freeable) {
		if (freeableShown) {
			sizeView.setValue(freeable);
		}
		animateTo(usedPercent);
	}

	void showFreeable(boolean show, long freeable) {
		freeableShown = show && hasChecked;
		if (show) {
			sizeView.setValue(freeable);
		}
	}

	boolean isFreeableShown() {
		return freeableShown;
	}

	boolean isRunning() {
		return animator != null && animator.isRunning();
	}

	/** The gauge already shows the freeable size: nothing more to flip to. */
	boolean isReady() {
		return freeableShown;
	}

	int getPercent() {
		return percent;
	}

	/** The header's colour for the share in use. */
	ColorDrawable getTheme() {
		return new ColorDrawable(colorOf(percent));
	}

	void setVisibleState(boolean visible) {
		billowView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	void reset() {
		stop();
		freeableShown = false;
		show(0);
	}

	void stop() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	void destroy() {
		stop();
		callback = null;
	}

	private void animateTo(int target) {
		stop();
		if (!enabled || lowEndDevice || target == percent) {
			show(target);
			finished();
			return;
		}
		animator = ValueAnimator.ofInt(percent, target);
		animator.setDuration(Math.min(1000, 20L * Math.abs(target - percent)));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				show((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				finished();
			}
		});
		animator.start();
	}

	private void finished() {
		if (callback != null) {
			callback.onGaugeFinished();
		}
	}

	private void show(int value) {
		percent = Math.max(0, Math.min(100, value));
		billowView.setLevel(percent);
		background.setBackgroundColor(colorOf(percent));
	}

	private static int colorOf(int percent) {
		if (percent < 60) {
			return COLOR_NORMAL;
		}
		return percent < 85 ? COLOR_MIDDLE : COLOR_HIGH;
	}
}
