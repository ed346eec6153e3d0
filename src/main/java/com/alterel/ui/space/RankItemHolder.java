/*
 * Holds the value and label text views for one row shown by an SdcardInfoAdapter.
 */
package com.alterel.ui.space;

import android.widget.TextView;

class RankItemHolder {
    final SdcardInfoAdapter item;
    TextView valueView;
    TextView labelView;
    
    RankItemHolder(final SdcardInfoAdapter item) {
        this.item = item;
    }
}
