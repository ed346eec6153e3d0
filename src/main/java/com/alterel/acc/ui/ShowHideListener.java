/*
 * Receives show and hide events broadcast through CoverManager.
 */
package com.alterel.acc.ui;

public interface ShowHideListener
{
	void onShow();

	void onHide();
}
