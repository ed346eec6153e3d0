package com.alterel.functionfragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one junk list row, kept on the row so a recycled row is filled without lookups.
 */
class GroupViewHolder {
    ImageView icon;
    TextView label;
    TextView junkSize;
    TextView attr;
    TextView fileSize;
    View headerLayout;
    View mainLayout;
    View advancedLayout;
    CheckBox checkBox;
    RelativeLayout rightIconLayout;
    View frontLayout;
    View arrowIcon;
}
