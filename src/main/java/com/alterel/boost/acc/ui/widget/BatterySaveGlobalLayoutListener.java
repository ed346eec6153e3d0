/*
 * Runs one-time setup on the first global layout pass of the battery-save layout, once views have
 * real sizes: it adjusts the app icon margins, marks the layout shown, and stores the remind
 * card's measured height as the scroll position.
 */
package com.alterel.boost.acc.ui.widget;

import android.view.ViewTreeObserver;

class BatterySaveGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final BatterySaveLayout layout;

    BatterySaveGlobalLayoutListener(BatterySaveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if(!layout.shown){
            layout.adjustAppIconMargins();
            layout.shown = true;
            layout.scrollPosition = layout.cardBottomRemindLayout.getHeight();
        }
    }

}
