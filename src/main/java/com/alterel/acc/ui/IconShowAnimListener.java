/*
 * Follows the icon's appear animation: at its start it calls the layout's callback onReady, or
 * ends the sequence if no callback is set; at its end it schedules ShowCoverTask 100 ms later, or
 * ends the sequence if the layout has no handler.
 */
package com.alterel.acc.ui;

import android.view.animation.Animation;

class IconShowAnimListener implements android.view.animation.Animation.AnimationListener {

	IconShowAnimListener(ShowIconTask owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		synchronized (owner.layout) {
			if (owner.layout.callback == null)
				owner.layout.onAnimationsDone();
			else
				owner.layout.callback.onReady();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		synchronized (owner.layout) {
			if (owner.layout.handler == null)
				owner.layout.onAnimationsDone();
			else
				owner.layout.handler.postDelayed(
						new ShowCoverTask(owner.layout), 100L);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	final ShowIconTask owner;
}
