/*
 * Point rule of type CPU whose checked state is the flag fixed when it was constructed.
 */
package com.alterel.ui.boost;

import com.alterel.ui.boost.BoostPointChecker.CHECK_TYPE;

class CpuPointChecker extends AbstractPointRule {

	final BoostMainActivity activity;
	final boolean addCpu;

	CpuPointChecker(BoostMainActivity boostMainActivity, boolean addCpu) {
		this.activity = boostMainActivity;
		this.addCpu = addCpu;
	}

	@Override
	public CHECK_TYPE getType() {
		return CHECK_TYPE.CPU;
	}

	@Override
	public boolean isChecked() {
		return this.addCpu;
	}
}
