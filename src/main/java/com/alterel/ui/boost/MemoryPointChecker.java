/*
 * Point rule of type MEMERY whose checked state is the flag fixed when it was constructed.
 */
package com.alterel.ui.boost;

import com.alterel.ui.boost.BoostPointChecker.CHECK_TYPE;

class MemoryPointChecker extends AbstractPointRule {

	final BoostMainActivity activity;
	final boolean addMemory;

	MemoryPointChecker(BoostMainActivity boostMainActivity, boolean addMemory) {
		this.activity = boostMainActivity;
		this.addMemory = addMemory;
	}

	@Override
	public CHECK_TYPE getType() {
		return CHECK_TYPE.MEMERY;
	}

	@Override
	public boolean isChecked() {
		return this.addMemory;
	}
}
