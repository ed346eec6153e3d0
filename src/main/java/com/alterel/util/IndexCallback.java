package com.alterel.util;

/**
 * NotifyRunnable invokes this only with a value other than -1.
 */
public interface IndexCallback {
	/**
	 * Called back once we already have an activity state.
	 */
	public void onIndex(int index);
}
