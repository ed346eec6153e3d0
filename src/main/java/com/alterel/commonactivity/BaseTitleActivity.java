package com.alterel.commonactivity;

import android.os.Bundle;

import com.alterel.kinfoc.InfocReporter3;

/**
 * Base of the screens with the app's own title bar: creates the activity with a given theme
 * (through GATrackedBaseActivity), treats the title bar's back as the back key, and keeps the
 * screen's page report (key=value pairs of a Bundle) in the local report log when it shows.
 */
public class BaseTitleActivity extends GATrackedBaseActivity {

	private boolean reportEnabled = false;
	private Bundle reportData = null;

	/** Creates the activity with the given theme; -1 means the default style. */
	protected void onCreate(Bundle savedInstanceState, int theme) {
		onCreateWithTheme(savedInstanceState, theme);
	}

	/** Same as {@link #onCreate(Bundle, int)}, for subclasses that override onCreate(Bundle). */
	protected void createWithTheme(Bundle savedInstanceState, int theme) {
		onCreate(savedInstanceState, theme);
	}

	/** Same as {@link #onCreate(Bundle, int)}. */
	protected void initTitleBar(Bundle savedInstanceState, int theme) {
		onCreate(savedInstanceState, theme);
	}

	/** The title bar's back button: leaves the screen as the back key would. */
	public void onTitleBack() {
		onLeave();
		finish();
	}

	/** While enabled, the data set by setReportData is reported each time the screen shows. */
	protected void setReportEnabled(boolean enabled) {
		this.reportEnabled = enabled;
	}

	protected void setReportData(Bundle data) {
		this.reportData = data;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reportEnabled && reportData != null) {
			reportPageEvent(reportData);
		}
	}

	/** Reports one page event; each key of the bundle becomes a key=value pair. */
	protected void reportPageEvent(Bundle data) {
		InfocReporter3.getInstance().report("cmlite_page", toText("page", getClass().getSimpleName(), data));
	}
}
