package com.alterel.ui.widget;

/**
 * The same cross-fade for the process item: its rocket picture out, the complete picture in.
 */
class ProcessCompleteUpdateListener extends JunkCompleteUpdateListener {

    ProcessCompleteUpdateListener(MainProcessItemLayout layout) {
        super(layout);
    }
}
