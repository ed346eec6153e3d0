package com.alterel.functionfragment;

import com.alterel.ui.widget.FlipperListener;

/**
 * When the header's size has finished counting to its new value outside a clean, the bottom
 * button takes clicks again.
 */
class FlipperCallback implements FlipperListener {
    final JunkStandardFragment this$;

    FlipperCallback(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onFlipEnd(long size) {
        if (!this$.cleaning && this$.bottomButton != null) {
            this$.bottomButton.setEnabled(true);
        }
    }
}
