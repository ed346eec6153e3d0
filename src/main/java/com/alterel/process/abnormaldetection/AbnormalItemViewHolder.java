/*
 * Caches the child views of one item row for the abnormal list adapter. Every view except icon and
 * title starts out null and stays null until it is assigned.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AbnormalItemViewHolder {
    final AbnormalListAdapter adapter;
    ImageView icon;
    TextView title;
    ImageView expandIcon = null;
    TextView subtitle = null;
    CheckBox checkBox = null;
    View headerView = null;
    View footerView = null;
    Button actionButton = null;
    TextView countText = null;
    TextView statusText = null;

    AbnormalItemViewHolder(AbnormalListAdapter adapter) {
        this.adapter = adapter;
    }
}
