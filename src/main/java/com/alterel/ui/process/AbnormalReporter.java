package com.alterel.ui.process;

import com.alterel.kinfoc.InfocReporter3;

/**
 * Reports one visit of the abnormal-app screen: where it was opened from, whether the result was
 * shown, the action, whether the app stayed unfixed, and the package.
 */
class AbnormalReporter {
	final AppAbnormalActivity activity;

	AbnormalReporter(AppAbnormalActivity activity) {
		this.activity = activity;
	}

	void report(AbnormalReporter reporter, int from, boolean shown, int action, boolean unfixed, String pkgName) {
		InfocReporter3.getInstance().report("cmlite_abnormal_app", "from=" + from + "&shown=" + (shown ? 1 : 0)
				+ "&action=" + action + "&unfixed=" + (unfixed ? 1 : 0) + "&pn=" + (pkgName == null ? "" : pkgName));
	}
}
