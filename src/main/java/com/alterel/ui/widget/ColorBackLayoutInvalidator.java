/*
 * Connects InvalidateHelper to a ColorBackLayout: when the helper asks for a redraw, the layout is
 * invalidated.
 */
package com.alterel.ui.widget;

import android.content.Context;

class ColorBackLayoutInvalidator extends InvalidateHelper {
    final ColorBackLayout layout;

    ColorBackLayoutInvalidator(ColorBackLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected void invalidateLayout() {
        layout.invalidate();
    }
}
