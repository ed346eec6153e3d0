package com.alterel.ui.widget;

import android.view.View;

/**
 * Told by ViewSlideHelper when a view has slid out and shrunk away.
 */
public interface HideAnimationListener {
    void onHideEnd(View v);
}
