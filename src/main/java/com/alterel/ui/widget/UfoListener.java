package com.alterel.ui.widget;

/**
 * Listener slot that UFOView keeps for its owner; the view calls nothing on it.
 */
public interface UfoListener {
}
