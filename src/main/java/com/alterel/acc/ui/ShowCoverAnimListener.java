/*
 * Decides what follows the banner pop-in for the head of the layout's queue.
 */
package com.alterel.acc.ui;

import android.view.animation.Animation;

class ShowCoverAnimListener implements Animation.AnimationListener {

	ShowCoverAnimListener(ShowCoverTask owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		synchronized (owner.layout) {
			// An empty queue only sets the layout's waiting flag and returns.
			if (owner.layout.queue.isEmpty()) {
				owner.layout.waiting = true;
				return;
			}
			CoverItem item = (CoverItem) owner.layout.queue.get(0);
			if (item == null)
				owner.layout.onAnimationsDone();
			else if (2 != item.state) {
				if (owner.layout.callback != null)
					owner.layout.callback.onResult(false);
				owner.layout.queue.remove(0);
				owner.layout.playNext();
			} else {
				owner.layout.onAnimationsDone();
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	final ShowCoverTask owner;
}
