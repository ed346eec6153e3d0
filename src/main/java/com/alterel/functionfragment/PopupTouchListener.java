/*
 * Touch listener that dismisses the fragment's tip popup if it is showing. It always returns true,
 * so every touch is consumed even when no popup is shown.
 */
package com.alterel.functionfragment;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final JunkStandardFragment this$;

    PopupTouchListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((this$.tipPopup != null) && this$.tipPopup.isShowing()) {
            this$.tipPopup.dismiss();
        }

        return true;
    }

}
