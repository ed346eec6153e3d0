/*
 * Caches the child views of one result_view_boost_group_item row, stored as the row's tag, so
 * OneIconResultItem can rebind a reused row without repeating findViewById lookups.
 */
package com.alterel.ui.resultpage.lite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.ui.resultpage.item.FourIconView;
import com.alterel.ui.resultpage.item.SpecialPercentCircleView;

class ViewHolder {
    ImageView icon;
    SpecialPercentCircleView percentIcon;
    TextView titleView;
    TextView contentView;
    TextView buttonView;
    FourIconView iconsView;
    View divider;
}
