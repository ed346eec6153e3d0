/*
 * Adapts groups of CPU process items to an expandable list. Each addGroup call appends one group
 * holding the given items plus up to four package names used for the group's icon strip. Group
 * rows show that icon strip, one of two title strings chosen by expandTitle, and a description
 * containing the item count. Child rows show one process's icon and app label. Both row kinds
 * reuse recycled views through holder objects stored in the view tag. Each row is returned as a
 * JunkWrapLayout tagged with its text, group position and child position, with -1 marking a group
 * row.
 */
package com.alterel.ui.process;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.ui.junk.JunkWrapLayout;
import com.alterel.ui.style.ListViewStyler;
import com.alterel.ui.widget.ExpandableAdapterCallback;
import com.alterel.ui.widget.IconView;
import com.ixvatra.security.util.HtmlUtil;

import java.util.ArrayList;
import java.util.List;

public class CpuNewNormalAdapter extends BaseExpandableListAdapter implements ExpandableAdapterCallback{
	private Context context;
	private List<CpuNewNormalData> groups;
	/**
	 * Picks which of the two title strings group rows show; it takes effect the next time rows are
	 * bound.
	 */
	private boolean expandTitle = false;
	
	public CpuNewNormalAdapter(Context context){
		this.context = context;
		this.groups = new ArrayList<CpuNewNormalData>();
	}
	
	public void setExpandTitle(boolean expandTitle){
		this.expandTitle = expandTitle;
	}
	
	/**
	 * Null or empty lists are ignored, and the list itself is kept as the group's items. For
	 * example, a list of six processes yields a group of six children whose icon strip names only
	 * the first four packages.
	 */
	public void addGroup(List<CpuProcessItem> set){
		if (set == null || set.isEmpty()){
			return;
		}		
		CpuNewNormalData data = new CpuNewNormalData(this);
		data.items = set;
		ArrayList<String> packages = new ArrayList<String>();		
		for (CpuProcessItem info : set) {
			// The size check runs before each add, so at most four names are collected.
			if (packages.size() >= 4)
				break;
			packages.add(info.packageName);
		}
		// clone() returns a new list, so clearing the local list afterwards leaves data.names
		// intact.
		data.names = (ArrayList<String>)packages.clone();
		packages.clear();
		groups.add(data);
		notifyDataSetChanged();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, and child ids are always 0, consistent with hasStableIds
		// returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public void configureHeader(View view, int progress) {
	}

	@Override
	public void onHeaderTouch(View view, float dx, float dy) {
		
	}

	
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		return 0;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// Positions at or beyond the group count yield 0 children instead of throwing.
		if (groupPosition < groups.size()){
			count = groups.get(groupPosition).items.size();
		}		
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Object data = null;
		if (groupPosition < groups.size()){
			data = groups.get(groupPosition);
		}		
		return data;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object data = null;
		if (groupPosition < groups.size()){
			CpuNewNormalData parent = groups.get(groupPosition);
			// Returns null for a child position past the end of the group's items.
			if (parent != null && parent.items.size() > childPosition){
				data = parent.items.get(childPosition);
			}
		}		
		return data;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CpuNewNormalRowHolder holder = null;
		
		View view = convertView;
		// Only a fresh inflation builds a holder; recycled views take theirs from the tag.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.cpu_normal_list_item_group, null);
			
			holder = new CpuNewNormalRowHolder(this);
			
			holder.iconView = (IconView) view.findViewById(R.id.cpu_normal_group_icon);
			holder.nameView = (TextView) view.findViewById(R.id.cpu_normal_group_title);
			holder.percentView = (TextView) view.findViewById(R.id.cpu_normal_group_desc1);			
			holder.detailView = (TextView) view.findViewById(R.id.cpu_normal_group_desc2);
			holder.dividerView = (View) view.findViewById(R.id.cpu_normal_group_content);
			holder.bottomDivider = (View) view.findViewById(R.id.cpu_normal_group_arrow);
			holder.splitView = (View) view.findViewById(R.id.cpu_normal_group_line);
			
			view.setTag(holder);
		} else {
			holder = (CpuNewNormalRowHolder) view.getTag();
		}
		// The arrow and line views are shown only while the group is expanded, and are reset on
		// every bind.
		if (!isExpanded){
			holder.bottomDivider.setVisibility(View.INVISIBLE);
			holder.splitView.setVisibility(View.INVISIBLE);
		}else{
			holder.bottomDivider.setVisibility(View.VISIBLE);
			holder.splitView.setVisibility(View.VISIBLE);
		}
		CpuNewNormalData item = (CpuNewNormalData) getGroup(groupPosition);
		if (item != null){
			if (item.names != null){
				holder.iconView.setPackages2(item.names);
			}			
			if (expandTitle){
				holder.percentView.setText(Html.fromHtml(HtmlUtil.toHtml((CharSequence)
						context.getResources().getString(R.string.cpu_normal_process_title))));	
			}else{
				holder.percentView.setText(Html.fromHtml(HtmlUtil.toHtml((CharSequence)
						context.getResources().getString(R.string.cpu_normal_process_normal_title))));	
			}
			
			// The item count is inserted as text into the description format string, so a group of
			// 3 items inserts "3".
			holder.detailView.setText(String.format(
					context.getResources()
					.getString(R.string.cpu_normal_process_desc1), String.valueOf(item.items.size())));
		}	
		// The inflated root must be a JunkWrapLayout for this cast to work. Its item name is
		// copied from the title text just set.
		JunkWrapLayout junkWrapLayout = (JunkWrapLayout)view;
		junkWrapLayout.setItemName(String.valueOf(holder.percentView.getText()));
		junkWrapLayout.setGroupPosition(groupPosition);
		junkWrapLayout.setChildPosition(-1);
		return junkWrapLayout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CpuNewNormalItemHolder holder = null;
		
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.cpu_normal_list_item_child, null);
			
			holder = new CpuNewNormalItemHolder(this);			
			holder.iconView = (ImageView) view.findViewById(R.id.cpu_normal_child_icon);
			holder.titleView = (TextView) view.findViewById(R.id.cpu_normal_child_label);
			holder.badgeView = (ImageView) view
					.findViewById(R.id.cpu_normal_child_divider);
			
			view.setTag(holder);
		} else {
			holder = (CpuNewNormalItemHolder) view.getTag();
		}
		// The badge is made visible again on every bind because a recycled view may still hold the
		// invisible state from a first-child row.
		holder.badgeView.setVisibility(View.VISIBLE);
		if (childPosition == 0){	
			holder.badgeView.setVisibility(View.INVISIBLE);
		}else{
			holder.badgeView
					.setBackgroundResource(R.drawable.junk_item_child_divider);
			ListViewStyler.apply(
					holder.badgeView);
		}
		CpuProcessItem item = (CpuProcessItem) getChild(groupPosition,childPosition);
		if (item != null){
			// When getChild returns null, the icon and label keep whatever a recycled view last
			// showed.
			BitmapLoader.getInstance().loadBitmap(holder.iconView,item.packageName, BitmapLoader.TaskType.INSTALLED_APK);
			holder.titleView.setText(AppNameCache.getInstance().getAppLabel(item.packageName, null));
		}	
		// childPosition here is the real index, unlike the -1 that group rows carry.
		JunkWrapLayout junkWrapLayout = (JunkWrapLayout)view;
		junkWrapLayout.setItemName(String.valueOf(holder.titleView.getText()));
		junkWrapLayout.setGroupPosition(groupPosition);
		junkWrapLayout.setChildPosition(childPosition);	
		return junkWrapLayout;
	}
}
