package com.alterel.ui.process;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.process.ProcessRequest;

import client.core.RequestSender;
import client.core.model.RequestSource;

import java.util.List;

/**
 * Feeds the add-more list. Each row shows the app's icon, loaded by package name, and its label,
 * with the size text hidden. The row then shows either an add button wired to an AddClickListener
 * for that AppItem, or an "added" label, depending on the item's addable flag. setItems replaces
 * the backing list and refreshes the rows. requestWhiteList sends a ProcessRequest created with
 * type 1, tagged "WhiteList" and sourced "ui", through RequestSender.
 */
public class ProcessAddMoreAdapter extends BaseAdapter {
	ProcessAddMoreActivity activity;
	private List<AppItem> items;

	public ProcessAddMoreAdapter(ProcessAddMoreActivity activity,
			List<AppItem> processes) {
		this.activity = activity;
		this.items = processes;
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as zero rows.
		count = items != null ? items.size() : 0;
		return count;
	}

	public void setItems(List<AppItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		// Positions at or past the end give null instead of throwing.
		if (items != null && position < items.size())
			item = items.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		AddItemHolder itemHolder = null;
		// New rows are inflated once and their child views cached in an AddItemHolder kept as the
		// view tag. Recycled rows reuse those cached views.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate( R.layout.kn_game_add_list_item, null);
			itemHolder = new AddItemHolder(this);
			itemHolder.icon = (ImageView)view.findViewById(R.id.imageview_icon);
			itemHolder.title = (TextView)view.findViewById(R.id.appTitle);
			itemHolder.size = (TextView)view.findViewById(R.id.appRameSize);
			itemHolder.addButton = (Button)view.findViewById(R.id.addBtn);
			itemHolder.addedText = (TextView)view.findViewById(R.id.addedTv);
			view.setTag(itemHolder);
		}else {
			view =  convertView;
			itemHolder = (AddItemHolder)view.getTag();
		}
		if(items != null && position < items.size()){
			AppItem app = items.get(position);
			if (app != null && !TextUtils.isEmpty(app.packageName)) {
				BitmapLoader.getInstance().loadIcon(itemHolder.icon,
						app.packageName,
						BitmapLoader.TaskType.INSTALLED_APK);
				itemHolder.title.setText(app.label);
				itemHolder.size.setVisibility(android.view.View.GONE);
				if(app.addable){
					itemHolder.addButton.setVisibility(android.view.View.VISIBLE);
					// A new listener is set on every bind, so a recycled button always acts on the
					// app now shown in that row.
					itemHolder.addButton.setOnClickListener(new AddClickListener(this, app));
					itemHolder.addedText.setVisibility(android.view.View.GONE);
				}else{
					itemHolder.addButton.setVisibility(android.view.View.GONE);
					itemHolder.addedText.setVisibility(android.view.View.VISIBLE);
				}
			}else {
				// A row whose app is null or has no package name yields null rather than the
				// recycled view.
				view = null;
			}
		}
		return view;
	}
	
	final void requestWhiteList(){
		ProcessRequest request = ProcessRequest.create(1);
		request.setTag("WhiteList");
		request.setSource(new RequestSource("ui"));
		RequestSender.getInstance().send(request);
	}



}
