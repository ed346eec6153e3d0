/*
 * On the first global layout in which the battery-save layout is not yet marked visible, marks it
 * visible and starts the icons' downward animation; later layouts do nothing.
 */
package com.alterel.boost.acc.ui.widget;

import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BatterySaveLayout layout;

    InitialLayoutListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if (!layout.visible) {
            layout.visible = true;
            layout.animateIconsDown();
        }
    }
}
