package com.alterel.functionfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.ui.widget.ExpandableAdapterCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The list shown while scanning: one row per kind of junk (memory under key 2, cache under 3,
 * APK files under 5), each spinning until the handler marks its record done. It shows no pinned
 * header.
 */
class LoadingAdapter extends BaseExpandableListAdapter implements ExpandableAdapterCallback {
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
    public int getGroupCount() {
        return keys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fragment.groupRecords.get(keys.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return keys.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.managerActivity).inflate(R.layout.junk_item_group_header, parent, false);
        }
        GroupRecord record = (GroupRecord) getGroup(groupPosition);
        ((ImageView) view.findViewById(R.id.header_icon)).setImageResource(record.iconRes);
        ((TextView) view.findViewById(R.id.header_name)).setText(record.titleRes);
        boolean done = record.status == 3;
        view.findViewById(R.id.header_progress).setVisibility(done ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.header_check_layout).setVisibility(View.GONE);
        view.findViewById(R.id.header_count).setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public void configureHeader(View header, int groupPosition) {
        GroupRecord record = (GroupRecord) getGroup(groupPosition);
        ((TextView) header.findViewById(R.id.header_name)).setText(record.titleRes);
    }

    @Override
    public void onHeaderTouch(View header, float x, float y) {
        // the scanning rows have nothing to check or fold
    }
}
