package com.alterel.ui.widget;

/**
 * Told by MainPageTitleLayout when its title animation has finished and the screen may start.
 */
public interface ActivityStartListener {
    void onStarted();
}
