package com.alterel.ui.app;

/**
 * Told when the user comes back from a guided system screen (an app's details page).
 */
public interface GuideCallback {
	void onGuideFinished();
}
