/*
 * Adapts TimeLineLayout's entry list to its list view, one entry per position. The last position
 * is always drawn as the footer, and every other entry picks a view type from its numeric type.
 * getView inflates a row and caches its children in a holder the first time, then hands binding to
 * the layout's bindItem. While low battery mode is enabled and animationState is 0, it also
 * measures rows and starts their slide-in animation.
 */
package com.alterel.boost.acc.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.dao.AchievementItem;

class TimeLineAdapter extends BaseAdapter {
    final TimeLineLayout layout;

    TimeLineAdapter(TimeLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.timeLineEntries.size();
    }

    @Override
    public Object getItem(int p) {
        return layout.timeLineEntries.get(p);
    }

    @Override
    public long getItemId(int p) {
        // Ids are simply positions, so they shift when entries are inserted before a row.
        return p;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = layout.viewTypeNormal;
        // The footer check runs before the item is read, so a null or untyped placeholder at the
        // end never reaches the switch.
        if (position == (layout.timeLineEntries.size() - 1)) {
            viewType = layout.viewTypeFooter;
            return viewType;
        }

        AchievementItem item = layout.timeLineEntries.get(position);
        // A null entry elsewhere in the list falls back to the normal row type.
        if (item == null) {
            return layout.viewTypeNormal;
        }

        // Types not listed, such as 2, 4 or 8, keep viewTypeNormal from the initialisation above.
        switch (item.getType()) {
            case 1:
            case 3:
            case 7:
            case 9: // 手动清理
                viewType = layout.viewTypeReminder;
                break;
            case 5:
            case 6: // 自动清理
            case 12: // 开启低电耗模式
            case 13: // 关闭低电耗模式
            case 14: // 成就
                viewType = layout.viewTypeNormal;
                break;
            case 10: // 第一次开启低电耗模式
                viewType = layout.viewTypeOpen;
                break;
            case 11: // 关闭低电耗模式
                viewType = layout.viewTypeOff;
                break;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // viewTypeTotal is 5 once the five view type fields are initialised, so every value
        // returned above (0 to 4) is below it, as ListView requires.
        return layout.viewTypeTotal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeLineViewHolder holder = null;
        // A new row is inflated and its children are cached in a holder stored as the view's tag.
        // Recycled views reuse that holder, so each bind method must set every visibility it
        // relies on.
        if (convertView == null) {
            holder = new TimeLineViewHolder(layout);
            View view = View.inflate(layout.context, R.layout.time_line_layout_listview_item, null);
            holder.titleText = (TextView) view.findViewById(R.id.item_tv_title);
            holder.titleViceText = (TextView) view.findViewById(R.id.item_tv_title_vice);
            holder.titleViceText2 = (TextView) view.findViewById(R.id.item_tv_title_vice_2);
            holder.timeText = (TextView) view.findViewById(R.id.item_tv_time);
            holder.cleanSelfAppIconLayout = (LinearLayout) view.findViewById(R.id.cleanSelfAppIconLayout);
            holder.achievementIcon = (ImageView) view.findViewById(R.id.left_achivement_icon);
            holder.autoCleanIcons.add((ImageView) view.findViewById(R.id.auto_clean_icon_1));
            holder.autoCleanIcons.add((ImageView) view.findViewById(R.id.auto_clean_icon_2));
            holder.autoCleanIcons.add((ImageView) view.findViewById(R.id.auto_clean_icon_3));
            holder.autoCleanIcons.add((ImageView) view.findViewById(R.id.auto_clean_icon_4));
            holder.bottomText = (TextView) view.findViewById(R.id.bottomTextView);
            holder.timelineItemLayout = (LinearLayout) view.findViewById(R.id.timelineItemLinearLayout);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (TimeLineViewHolder) convertView.getTag();
        }
        AchievementItem item = layout.timeLineEntries.get(position);
        // Binding runs for new and recycled views alike, so a recycled row of another type is
        // reset there.
        layout.bindItem(item, holder, position);

        if (LowBatteryManager.getInstance().isEnabled()
                && (layout.animationState == 0)) {
            // A view inflated with a null parent has no layout params, and measuring needs them,
            // so list-style params are attached first.
            if (convertView.getLayoutParams() == null) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
            }
            // cache first item height if needed
            if (position == 0) {
                // Row 0's height becomes the reference distance for every row's slide in
                // animateItemIn. If the row has not been measured yet, measure(0, 0), which is
                // unspecified in both directions, gives its natural size.
                layout.firstItemHeight = convertView.getMeasuredHeight();
                if (layout.firstItemHeight <= 0) {
                    convertView.measure(0, 0);
                    layout.firstItemHeight = convertView.getMeasuredHeight();
                }
            }
            // play "slide down" animation
            layout.animateItemIn(convertView, position);
        }

        return convertView;
    }
}
