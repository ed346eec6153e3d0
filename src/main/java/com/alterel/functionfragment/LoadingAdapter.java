package com.alterel.functionfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.boost.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list shown while scanning: one row per kind of junk (memory under key 2, cache under 3,
 * APK files under 5), each spinning until the handler marks its record done.
 */
class LoadingAdapter extends BaseAdapter {
    final JunkStandardFragment fragment;
    private final List<Integer> keys = new ArrayList<Integer>();

    LoadingAdapter(JunkStandardFragment fragment) {
        this.fragment = fragment;
        fragment.groupRecords.clear();
        add(3, R.string.group_name_cache_stand, R.drawable.cm_trash_ico_item_temp);
        add(5, R.string.group_item_apk_name, R.drawable.cm_trash_ico_item_apk);
        add(2, R.string.group_name_onekey_memory, R.drawable.cm_trash_ico_item_memo);
    }

    private void add(int key, int titleRes, int iconRes) {
        keys.add(key);
        fragment.groupRecords.put(key, new GroupRecord(titleRes, iconRes));
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.groupRecords.get(keys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return keys.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.managerActivity).inflate(R.layout.junk_item_group_header, parent, false);
        }
        GroupRecord record = (GroupRecord) getItem(position);
        ((ImageView) view.findViewById(R.id.header_icon)).setImageResource(record.iconRes);
        ((TextView) view.findViewById(R.id.header_name)).setText(record.titleRes);
        boolean done = record.status == 3;
        view.findViewById(R.id.header_progress).setVisibility(done ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.header_check_layout).setVisibility(View.GONE);
        view.findViewById(R.id.header_count).setVisibility(View.GONE);
        return view;
    }
}
