/*
 * Backs the flat process list. It keeps its own ArrayList of items and builds each row from
 * cpu_normal_list_row_item, reusing views through a ViewHolder kept in the row's tag. A compact
 * row shows only the icon and name on a group background; a full row also shows the CPU
 * percentage. Call setCompact before sortItems, because sorting is skipped in compact mode;
 * sortItems reorders the caller's list in place, and addItems then copies it.
 */
package com.alterel.ui.process;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.cache.BitmapLoader.TaskType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CpuNormalListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Owned by the adapter; addItems appends without removing duplicates.
	 */
	private List<CpuProcessItem> items = null;
	private boolean compact = false;

	@Override
	public Object getItem(int i) {
		return getItemAt(i);
	}

	public CpuNormalListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<CpuProcessItem>();
	}

	public void addItems(List<CpuProcessItem> items) {
		// A null or empty list is ignored and triggers no refresh.
		if (items != null && !items.isEmpty()) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void sortItems(List<CpuProcessItem> items) {
		if (items != null && !items.isEmpty() && !compact) {
			// Sorts the caller's list itself, not the adapter's copy.
			Collections.sort(items, new ProcessComparator(this));
		}
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public CpuProcessItem getItemAt(int index) {
		// Out-of-range positions return null; getView then leaves a reused row showing its old
		// content.
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		// The row position is used as the id.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.cpu_normal_list_row_item, null);
			holder.childLayout = convertView.findViewById(R.id.childLayout);
			holder.icon = (ImageView) convertView.findViewById(R.id.cpu_normal_row_icon_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.cpu_normal_row_name_tv);
			holder.cpuUsageView = (TextView) convertView.findViewById(R.id.cpu_normal_row_cpuusage_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CpuProcessItem item = getItemAt(index);
		if (item != null) {
			String packageName = null;
			if (item != null) {
				// Compact rows hide the usage text and use the group background.
				if (compact) {
					packageName = item.packageName;
					holder.cpuUsageView.setVisibility(View.GONE);
					holder.childLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_group_bg));
				} else {
					packageName = item.packageName;
					// For example, percent 35 becomes "35%", is inserted into the detail string
					// and is rendered as HTML.
					String usage = item.percent + "%";
					String detail = String.format(
							context.getString(R.string.cpu_normal_item_detail_abnormal_desc), usage);
					holder.cpuUsageView.setText(Html.fromHtml(detail));
				}
				// No icon is loaded for an empty package name.
				if (!TextUtils.isEmpty(packageName)) {
					BitmapLoader.getInstance().display(holder.icon, packageName, TaskType.INSTALLED_APK);
				}
				// One fixed package name gets a string resource; all others take their label from
				// AppNameCache.
				if (!TextUtils.isEmpty(packageName) && packageName.equals("com.xiaomi.gamecenter")) {
					holder.nameView.setText(R.string.cpu_xiaomi_game_center);
				} else {
					holder.nameView.setText(AppNameCache.getInstance().getAppName(packageName, null));
				}
			}
		}
		return convertView;
	}
}
