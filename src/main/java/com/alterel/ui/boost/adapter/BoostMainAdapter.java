/*
 * Renders the boost list by handing each row to its BoostItem's getView. The item type serves as
 * the view type, so recycled rows have a matching layout. Each bound row gets a click listener for
 * its current item, and the host activity is kept when the context is a BoostMainActivity.
 */
package com.alterel.ui.boost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alterel.ui.app.util.AppStateChecker;
import com.alterel.ui.boost.BoostMainActivity;

import java.util.List;

public class BoostMainAdapter extends BaseAdapter{
	
	//当前显示项目类型
	private static int typeCounter = 0;
	/**
	 * Counted up from 0 in declaration order: lagging 1, memory 2, CPU 3, reserved 4, game 5, no
	 * detail 6.
	 */
	public static final int TYPE_LAGGING = ++typeCounter;
	public static final int TYPE_MEMORY = ++typeCounter;
	public static final int TYPE_CPU = ++typeCounter;
	public static final int TYPE_RESERVED = ++typeCounter;
	public static final int TYPE_GAME = ++typeCounter;
	public static final int TYPE_NO_DETAIL = ++typeCounter;	
	private static final int typeCount = typeCounter;
	// 上下文对象
	Context context = null;
	// 列表项集合
	private List<BoostItem> items = null;
	//显示的Activity
	BoostMainActivity boostActivity = null;
	//描画对象
	private LayoutInflater inflater = null;
	
	public BoostMainAdapter(Context context, List<BoostItem> list) {
		this.context = context;
		this.items = list;
		inflater = LayoutInflater.from(context);
		if (this.context != null && this.context instanceof BoostMainActivity) {
			boostActivity = (BoostMainActivity)this.context;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}
	
	public BoostItem itemAt( int position ) {
		if( ( items != null ) && ( items.size() > position ) )
			return items.get( position );
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// View types run from 0 to 6, so the count is typeCount plus one, which keeps type 0 valid
		// for null or out-of-range positions.
		return typeCount + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (items != null && items.size() > position) {
			BoostItem item = items.get(position);
			if( item != null ) {
				return item.type;
			}
		}
		
		return 0;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BoostItem item = itemAt(position);
		// A null item returns convertView unchanged.
		if (item != null) {
			convertView = item.getView(inflater, convertView);
			AppStateChecker.setState(convertView, 0);
			convertView.clearAnimation();
			// A new listener is set on every bind, so a recycled row clicks through to the item it
			// now shows.
			convertView.setOnClickListener(new ItemClickListener(this, item));
		}
		
		return convertView;
	}
	
}
