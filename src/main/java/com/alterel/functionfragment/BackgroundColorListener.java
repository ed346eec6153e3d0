/*
 * Forwards each color change to the fragment's handler as message 44, with the color in arg1, but
 * only while the result page is not shown.
 */
package com.alterel.functionfragment;

import com.ixvatra.security.util.ColorListener;

class BackgroundColorListener implements ColorListener {

    final JunkStandardFragment this$;

    BackgroundColorListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onColorChanged(int color) {
        if (!this$.resultPageShown) {
            this$.handler.sendMessage(this$.handler.obtainMessage(
                    44, color, 0));
        }
    }

}
