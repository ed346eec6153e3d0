package com.alterel.functionactivity;

import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.ui.junk.JunkWrapLayout;
import com.drarivik.cleaner.bean.AppJunkInfo;

/**
 * Rows of the detail page: row 0 stands for the whole group, the others are its entries, each
 * with its size, a check box and, where allowed, a white-list button. Rows have no children.
 */
class JunkDetailAdapter extends BaseExpandableListAdapter {
	final JunkCacheDetailActivity activity;
	boolean scrolling = false;

	JunkDetailAdapter(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getGroupCount() {
		return 1 + (activity.junkItems == null ? 0 : activity.junkItems.size());
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groupPosition == 0) {
			return activity.selectedItem;
		}
		if (activity.junkItems == null || groupPosition > activity.junkItems.size()) {
			return null;
		}
		return activity.junkItems.get(groupPosition - 1);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.junk_detail_item, parent, false);
		}
		AppJunkInfo info = (AppJunkInfo) getGroup(groupPosition);
		ImageView icon = (ImageView) view.findViewById(R.id.junk_icon);
		TextView label = (TextView) view.findViewById(R.id.junk_label);
		TextView size = (TextView) view.findViewById(R.id.file_size);
		CheckBox check = (CheckBox) view.findViewById(R.id.image_sdcard_check);
		View checkLayout = view.findViewById(R.id.check_layout);
		TextView addWhite = (TextView) view.findViewById(R.id.junk_detail_child_add_white);
		checkLayout.setTag(Integer.valueOf(groupPosition));
		checkLayout.setOnClickListener(activity);
		check.setClickable(false);
		((JunkWrapLayout) view).setJunkInfo(groupPosition == 0 ? null : info);

		if (groupPosition == 0) {
			icon.setImageResource(R.drawable.system_cache_icon);
			label.setText(activity.junkModel != null && activity.junkModel.getFileItem() != null
					? activity.junkModel.getFileItem().getName() : "");
			size.setText(activity.junkModel != null ? SizeFormatter.formatSize(activity.junkModel.getTotalSize()) : "");
			check.setChecked(activity.junkModel != null && activity.junkModel.hasAnyChecked());
			addWhite.setVisibility(View.GONE);
			return view;
		}
		if (info == null) {
			return view;
		}
		ApplicationInfo app = info.getApplicationInfo();
		if (app != null && !scrolling) {
			BitmapLoader.getInstance().loadIcon(icon, app.packageName, BitmapLoader.TaskType.INSTALLED_APK);
		} else {
			icon.setImageResource(activity.iconForType(info));
		}
		label.setText(info.getName());
		size.setText(SizeFormatter.formatSize(info.getSize()));
		check.setChecked(info.isCheck());
		boolean whiteListed = activity.whiteListItems.contains(info);
		if (info.getType() == 2 || (info.getType() == 1 && activity.whiteListEnabled)) {
			ChildViewTag tag = new ChildViewTag();
			tag.item = info;
			tag.whiteListed = whiteListed;
			addWhite.setTag(tag);
			addWhite.setText(whiteListed ? R.string.junk_btn_remove_whitelist : R.string.pm_longclick_ignore);
			addWhite.setOnClickListener(activity);
			addWhite.setVisibility(View.VISIBLE);
		} else {
			addWhite.setVisibility(View.GONE);
		}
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
}
