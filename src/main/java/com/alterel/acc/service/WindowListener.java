/*
 * Notified by AccessibilityKillService on each window-state change while it is running.
 */
package com.alterel.acc.service;

public interface WindowListener {

	void onWindowUpdated();
}
