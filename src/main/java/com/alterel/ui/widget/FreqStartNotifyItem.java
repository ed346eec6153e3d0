package com.alterel.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed look of the back area of a FlatTitleLayout: while a finger is down the area takes the
 * shown colour and the back icon dims; on release both return. The touch is not consumed, so the
 * click still happens.
 */
class FreqStartNotifyItem implements View.OnTouchListener {
    final FlatTitleLayout layout;
    final View backView;
    final View layoutView;
    final int showColor;
    final int normalColor;

    FreqStartNotifyItem(FlatTitleLayout layout, View backView, View layoutView, int showColor, int normalColor) {
        this.layout = layout;
        this.backView = backView;
        this.layoutView = layoutView;
        this.showColor = showColor;
        this.normalColor = normalColor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            layoutView.setBackgroundColor(showColor);
            layout.setViewAlpha(backView, 0.6f);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            layoutView.setBackgroundColor(normalColor);
            layout.setViewAlpha(backView, 1.0f);
            break;
        }
        return false;
    }
}
