package com.alterel.ui.share;

/**
 * Gives the kind of a share (which button or page asked for it).
 */
public interface ShareTypeSource {
	int getType();
}
