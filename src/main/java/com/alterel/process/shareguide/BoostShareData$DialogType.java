package com.alterel.process.shareguide;

/**
 * The kinds of share dialog: after an auto-start clean (two forms) or after an abnormal-app clean.
 */
public enum BoostShareData$DialogType {
	AUTOSTART1,
	AUTOSTART2,
	ABNORMAL1
}
