package com.alterel.ui.resultpage.item.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The scrolling row of guide screens inside a result page's wizard card.
 */
public class ScreenGallery extends HorizontalScrollView {

    public ScreenGallery(Context context) {
        super(context);
    }

    public ScreenGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
