/*
 * Point rule of type LAGGING whose checked state is the flag fixed when it was constructed.
 */
package com.alterel.ui.boost;

import com.alterel.ui.boost.BoostPointChecker.CHECK_TYPE;

class LaggingPointChecker extends AbstractPointRule {

	final BoostMainActivity activity;
	final boolean addLagging;

	LaggingPointChecker(BoostMainActivity boostMainActivity, boolean addLagging) {
		this.activity = boostMainActivity;
		this.addLagging = addLagging;
	}

	@Override
	public CHECK_TYPE getType() {
		return CHECK_TYPE.LAGGING;
	}

	@Override
	public boolean isChecked() {
		return this.addLagging;
	}
}
