/*
 * Holds the icon, title and button views of one list row.
 */
package com.alterel.settings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView icon;
    TextView title;
    Button button;
}
