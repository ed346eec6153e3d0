/*
 * Key listener that consumes a Back key down event while the fragment's tip popup is showing, and
 * dismisses that popup. Any other key, or no visible popup, returns false so normal handling
 * continues.
 */
package com.alterel.functionfragment;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

    final JunkStandardFragment this$;

    PopupKeyListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                && (this$.tipPopup != null) && this$.tipPopup.isShowing()) {
            this$.tipPopup.dismiss();
            return true;
        }

        return false;
    }

}
