/*
 * When a NewMainActivity animation ends, plays the junk item's completion animation and turns item
 * clicks back on. Start and repeat events are ignored.
 */
package com.ixvatra.security.main;

import android.view.animation.Animation;

class NewMainAnimEndListener implements Animation.AnimationListener {

	final NewMainActivity activity;

	NewMainAnimEndListener( final NewMainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.junkItem.playCompleteAnimation();
		activity.setItemsClickable( true );
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
