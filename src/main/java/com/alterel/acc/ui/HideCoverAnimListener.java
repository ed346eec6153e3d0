/*
 * Continues the cover sequence after the banner and icon fade out: it shows the head item's icon
 * through the layout's handler, or ends the animations if there is no handler or the head item is
 * null.
 */
package com.alterel.acc.ui;

import android.view.animation.Animation;

class HideCoverAnimListener implements Animation.AnimationListener {

	HideCoverAnimListener(HideCoverTask owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		synchronized (owner.layout) {
			if (owner.layout.handler == null) {
				owner.layout.onAnimationsDone();
			} else {
				CoverItem item = (CoverItem) owner.layout.queue.get(0);
				if (item == null)
					owner.layout.onAnimationsDone();
				else
					owner.layout.handler.post(new ShowIconTask(
							owner.layout, item.icon));
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	final HideCoverTask owner;
}
