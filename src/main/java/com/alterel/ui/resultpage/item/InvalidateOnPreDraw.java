/*
 * Pre-draw hook that runs a ViewInList's layoutChildren once after each refresh request, by
 * clearing its needsLayout flag before calling it.
 */
package com.alterel.ui.resultpage.item;

import android.view.ViewTreeObserver;

class InvalidateOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    final ViewInList view;

    InvalidateOnPreDraw(ViewInList v){
        view = v;
    }

    @Override
    public boolean onPreDraw() {
        if( view.needsLayout ){
            view.needsLayout = false;
            view.layoutChildren();
        }
        // Returning true lets the current frame draw instead of being cancelled.
        return true;
    }
}
