package com.alterel.ui.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Touch listener of a list whose rows are swiped sideways to remove them. While locked (a clean is
 * running) or disabled, touches pass through; startDismiss removes a row as a swipe would.
 */
public class LockAndDimissListTouchListener implements View.OnTouchListener {
	private final ListView list;
	private final SwipeDismissCallback callback;
	private final int slop;
	private final int minFlingVelocity;
	private final long animationTime;
	private boolean enabled = true;
	private boolean locked = false;
	private int viewWidth = 1;
	private float downX;
	private boolean swiping;
	private int downPosition = -1;
	private View downView;
	private VelocityTracker velocityTracker;

	public LockAndDimissListTouchListener(ListView list, SwipeDismissCallback callback) {
		this.list = list;
		this.callback = callback;
		ViewConfiguration vc = ViewConfiguration.get(list.getContext());
		slop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		animationTime = list.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/** Slides the row out and removes it, as a completed swipe does. */
	public void startDismiss(View view, int position) {
		if (view == null || locked) {
			return;
		}
		locked = true;
		callback.onSwipeStart(position);
		int width = list.getWidth() > 0 ? list.getWidth() : 1;
		ViewPropertyAnimator.animate(view).translationX(width).alpha(0).setDuration(animationTime)
				.setListener(new DismissEnd(view, position));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (!enabled || locked || !callback.isSwipeEnabled()) {
			return false;
		}
		if (viewWidth < 2) {
			viewWidth = list.getWidth();
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downView = findChild(event);
			if (downView != null) {
				downPosition = list.getPositionForView(downView);
				if (callback.isPinned(downPosition) || callback.isItemLocked(downPosition)) {
					downView = null;
					return false;
				}
				downX = event.getRawX();
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (velocityTracker == null) {
				return false;
			}
			velocityTracker.addMovement(event);
			float deltaX = event.getRawX() - downX;
			if (Math.abs(deltaX) > slop) {
				swiping = true;
				list.requestDisallowInterceptTouchEvent(true);
			}
			if (swiping) {
				ViewHelper.setTranslationX(downView, deltaX);
				ViewHelper.setAlpha(downView, Math.max(0f, 1f - 2f * Math.abs(deltaX) / viewWidth));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker == null) {
				return false;
			}
			boolean wasSwiping = swiping;
			float delta = event.getRawX() - downX;
			velocityTracker.addMovement(event);
			velocityTracker.computeCurrentVelocity(1000);
			boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP && swiping
					&& (Math.abs(delta) > viewWidth / 2 || Math.abs(velocityTracker.getXVelocity()) > minFlingVelocity);
			if (dismiss) {
				startDismiss(downView, downPosition);
			} else if (downView != null) {
				ViewPropertyAnimator.animate(downView).translationX(0).alpha(1).setDuration(animationTime).setListener(null);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			swiping = false;
			downView = null;
			return wasSwiping;
		default:
			return false;
		}
	}

	private View findChild(MotionEvent event) {
		Rect rect = new Rect();
		int[] listXY = new int[2];
		list.getLocationOnScreen(listXY);
		int x = (int) event.getRawX() - listXY[0];
		int y = (int) event.getRawY() - listXY[1];
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			child.getHitRect(rect);
			if (rect.contains(x, y)) {
				return child;
			}
		}
		return null;
	}

	/** Shrinks the slid-out row to nothing, then reports it removed. */
	private class DismissEnd extends AnimatorListenerAdapter {
		private final View view;
		private final int position;

		DismissEnd(View view, int position) {
			this.view = view;
			this.position = position;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			final ViewGroup.LayoutParams lp = view.getLayoutParams();
			final int height = view.getHeight();
			ValueAnimator shrink = ValueAnimator.ofInt(height, 1).setDuration(animationTime);
			shrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					if (lp != null) {
						lp.height = (Integer) valueAnimator.getAnimatedValue();
						view.setLayoutParams(lp);
					}
				}
			});
			shrink.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					callback.onDismiss(list, new int[] { position });
					ViewHelper.setAlpha(view, 1f);
					ViewHelper.setTranslationX(view, 0);
					if (lp != null) {
						lp.height = height;
						view.setLayoutParams(lp);
					}
					locked = false;
					callback.onDismissFinished();
				}
			});
			shrink.start();
		}
	}
}
