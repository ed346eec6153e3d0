/*
 * Shows a list of share targets, one row per ShareItem with its icon and label. getView inflates a
 * row only when no recycled view is given and keeps the row's two child views in a ViewHolder
 * stored as the view tag, so recycled rows skip the lookups.
 */
package com.drarivik.cleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.util.ShareItem;

import java.util.List;

public class AboutShareAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	private Context context;
	private List<ShareItem> items;
	private LayoutInflater inflater;
	private boolean showExtra = false;

	public AboutShareAdapter(Context context, List<ShareItem> items,
			boolean showExtra) {
		this.context = context;
		this.items = items;
		this.showExtra = showExtra;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	/**
	 * getItem delegates here; the index is not range-checked.
	 */
	public ShareItem getItemAt(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is built only when there is nothing to recycle; otherwise the holder saved in
		// the tag gives the same two child views.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.about_item_layout, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ShareItem item = getItemAt(position);
		// The icon goes in as the view's background rather than its image source.
		viewHolder.iconView.setBackgroundDrawable(item.icon);
		viewHolder.textView.setText(item.label);

		return convertView;
	}
}
