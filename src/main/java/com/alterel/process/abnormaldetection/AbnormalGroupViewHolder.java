/*
 * Holds the label view of a group row, together with the adapter that created it.
 */
package com.alterel.process.abnormaldetection;

import android.widget.TextView;

final class AbnormalGroupViewHolder {
    final AbnormalListAdapter adapter;
    TextView label;

    AbnormalGroupViewHolder(AbnormalListAdapter adapter) {
        this.adapter = adapter;
    }
}
