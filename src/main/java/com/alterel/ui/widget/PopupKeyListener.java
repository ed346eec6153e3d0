/*
 * Closes the popup on a MENU or BACK key press. The key-down is consumed even when the popup is
 * already hidden, while key-ups and other keys pass through.
 */
package com.alterel.ui.widget;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    final CmPopupWindow popup;

    PopupKeyListener(CmPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (popup.isShowing())
                popup.dismiss();
            return true;
        }
        return false;
    }
}
