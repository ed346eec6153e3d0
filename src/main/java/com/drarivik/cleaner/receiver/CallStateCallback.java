/*
 * Receives the new call-state integer each time a phone listener reports a change.
 */
package com.drarivik.cleaner.receiver;

public interface CallStateCallback {
	void onStateChanged(int state);
}
