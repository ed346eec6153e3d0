package com.alterel.boost.acc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the settings pages.
 */
public class CommonSwitchButton extends Switch {

    public CommonSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
