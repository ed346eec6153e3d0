/*
 * A Button subclass that adds no behaviour; its three constructors pass straight to Button so it
 * can be built in code or inflated from layout XML.
 */
package com.alterel.ui.resultpage.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class StateButton extends Button {

    public StateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context) {
        super(context);
    }
}
