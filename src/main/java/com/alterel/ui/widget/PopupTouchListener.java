/*
 * Dismisses the popup when a touch starts outside its anchor view and consumes that touch. Touches
 * that land on the anchor, and all other actions, return false so they keep propagating.
 */
package com.alterel.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final CmPopupWindow popup;
    final View anchor;

    PopupTouchListener(CmPopupWindow popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        	    // 判断是否点击到按钮，点击到则由关联按钮关闭对话框
        	    if (!popup.isPointInView(event.getX(), event.getY(), anchor)) {
        	        // 点击到窗外，自行关闭对话框
                    popup.dismiss();
                    return true;
        	    }
                break;
            default: 
                break;
        }
        return false;
    }
}
