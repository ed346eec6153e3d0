package com.alterel.ui.widget;

/**
 * Told when a header's size has finished counting to the value it was given.
 */
public interface FlipperListener {
	void onFlipEnd(long size);
}
