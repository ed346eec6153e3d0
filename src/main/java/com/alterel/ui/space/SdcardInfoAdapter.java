/*
 * Shows the activity's scan items as label and value rows, reading the activity's list directly
 * rather than keeping a copy. sortItems orders that list in place by each item's order value; the
 * caller must then notify the adapter. getView reuses rows through a holder stored in the row's
 * tag and paints highlighted values red.
 */
package com.alterel.ui.space;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterel.boost.R;

import java.util.Collections;

class SdcardInfoAdapter extends BaseAdapter {
    final SdcardInfoActivity activity;

    SdcardInfoAdapter(SdcardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        // Reads activity.items each time, so startScan must create the list before this adapter is
        // attached.
        return activity.items.size();
    }

    public SdcardInfoItem getItemAt(int position){
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    public void sortItems(){
        // Sorts the shared list in place. Example: items with keys "size" (2), "man" (1) and an
        // unknown key (-1) end up as unknown, man, size.
        Collections.sort(activity.items, new SdcardInfoComparator(activity));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        RankItemHolder holder = null;
        View rowView =convertView;
        // A recycled row already carries its holder in the tag, so no views are looked up again.
        if (rowView != null) {
            holder = (RankItemHolder) rowView.getTag();
        } else{
            rowView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.sdcard_info_item_layout,null);
            holder = new RankItemHolder(this);
            holder.labelView = (TextView)rowView.findViewById(R.id.info_name);
            holder.valueView = (TextView)rowView.findViewById(R.id.info_value);
            rowView.setTag(holder);
        }

        SdcardInfoItem data = getItemAt(position);
        holder.labelView.setText(data.label);
        holder.valueView.setText(data.value);
        // Both branches set the colour, because a recycled row may still carry red from a
        // highlighted item.
        if(data.highlighted){
            holder.valueView.setTextColor(0xffff0000);
        }else{
            holder.valueView.setTextColor(activity.getResources().getColor(R.color.item_unclick_color));
        }
        rowView.setClickable(false);
        return rowView;
    }
}
