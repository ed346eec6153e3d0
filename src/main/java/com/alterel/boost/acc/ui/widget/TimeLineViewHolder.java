/*
 * Caches the child views of one time line row so a recycled row needs no findViewById calls. The
 * adapter fills the fields once per inflated view, and TimeLineLayout's bind methods read them.
 */
package com.alterel.boost.acc.ui.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class TimeLineViewHolder {
    /** 标题 */
    TextView titleText;

    /** 标题vice */
    TextView titleViceText;

    /** 标题vice2 */
    TextView titleViceText2;

    /** 时间 */
    TextView timeText;

    /**
     * Holds the app icon slots; shown for manual clean rows and hidden for other types.
     */
    LinearLayout cleanSelfAppIconLayout;

    /** 左侧成就图片 */
    ImageView achievementIcon;

    /** 应用的小图标 */
    List<ImageView> autoCleanIcons;

    /** 底部文字 */
    TextView bottomText;

    /** 整个item创建的view */
    LinearLayout timelineItemLayout;

    final TimeLineLayout layout;

    TimeLineViewHolder(TimeLineLayout layout) {
        this.layout = layout;
        // Starts empty; the adapter adds the four icon slots in order, and bindAppIcons indexes
        // them in that order.
        autoCleanIcons = new ArrayList<ImageView>();
    }
}
