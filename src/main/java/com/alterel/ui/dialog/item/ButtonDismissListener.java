/*
 * Click handler for the positive button. It calls the owner's current posListener, if one is set,
 * and then passes a back-key down event to the owner's onKeyEvent.
 */
package com.alterel.ui.dialog.item;

import android.view.KeyEvent;
import android.view.View;

class ButtonDismissListener implements View.OnClickListener {

  final ButtonBarItemView owner;

  ButtonDismissListener(ButtonBarItemView view) {
    owner = view;
  }

  @Override
  public void onClick(View v) {
    if (owner.posListener != null)
      owner.posListener.onClick(v);
    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    owner.onKeyEvent(event);
  }
}
