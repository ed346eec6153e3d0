/*
 * A popup window that draws no background, lets input-method windows show, and closes or reacts
 * through its own touch and key listeners attached to the content view. The four-argument
 * constructor holds all the setup, and the shorter ones pass their values to it.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.alterel.boost.R;

public class CmPopupWindow extends PopupWindow {
    public CmPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmPopupWindow() {
        this(null, 0, 0);
    }

    public CmPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }


    public CmPopupWindow(View contentView, int width, int height,
                         boolean focusable) {
        super(contentView, width, height, focusable);

        // A null background drawable means the popup draws only the content view.
        setBackgroundDrawable(null);
        setInputMethodMode(INPUT_METHOD_NEEDED);

        setTouchable(true);
        setOutsideTouchable(true);

        // Lets the content view take focus in touch mode, so key events such as back reach the key
        // listener set below.
        contentView.setFocusableInTouchMode(true);
        setupTouchListeners(contentView);

        //set show animation
        this.setAnimationStyle(R.style.menushow);
        // update applies the changed settings and animation style.
        this.update();
    }


    private void setupTouchListeners(View contentView) {
        contentView.setOnTouchListener(new PopupTouchListener(this, contentView));
        contentView.setOnKeyListener(new PopupKeyListener(this));
    }


    /**
     * Uses strict comparisons against the view's left, top, right and bottom in its parent's
     * coordinates, so points exactly on an edge count as outside.
     */
    final boolean isPointInView(float x, float y, View view) {
        return view.getLeft() < x && view.getRight() > x && view.getTop() < y &&
                view.getBottom() > y;
    }


}
