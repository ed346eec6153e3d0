package com.alterel.boost.acc.ui.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one of the four app slots on the battery saver card.
 */
class AppItemHolder {
    final BatterySaveLayout layout;
    ImageView appIcon;
    TextView appName;
    LinearLayout itemLayout;

    AppItemHolder(BatterySaveLayout layout) {
        this.layout = layout;
    }
}
