/*
 * Cleans up after the result fragment's exit animation. If the activity is still valid, it removes
 * the fragment, posts an update, empties resultFrame and re-enables item clicks. It then clears
 * both references so a later result starts fresh.
 */
package com.ixvatra.security.main;

import android.view.animation.Animation;

import com.alterel.ui.app.util.AppStateChecker;

class NewMainFragmentAnimListener implements Animation.AnimationListener{

	final NewMainActivity activity;

	NewMainFragmentAnimListener( final NewMainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if ( !AppStateChecker.isInvalid( activity ) ) {
			if ( activity.resultFragment != null ) {
				// commit() schedules the removal rather than running it at once.
				activity.getSupportFragmentManager().beginTransaction().remove( activity.resultFragment ).commit();
				activity.postUpdate();
			}

			activity.resultFrame.removeAllViews();

			activity.setItemsClickable( true );

			activity.resultFragment = null;
			activity.resultMoveOutAnim = null;
		}
	}

}
