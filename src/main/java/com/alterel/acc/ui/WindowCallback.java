/*
 * Receives back presses and the close notice from AutoStopWindow.
 */
package com.alterel.acc.ui;

public interface WindowCallback
{
	void onBackPress();

	void onClose();
}
