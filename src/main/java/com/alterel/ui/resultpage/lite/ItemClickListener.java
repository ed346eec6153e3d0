/*
 * Click handler for a result row that forwards the row's item to the adapter's callback.
 */
package com.alterel.ui.resultpage.lite;

import android.view.View;

import com.alterel.ui.resultpage.item.ResultItemBase;

class ItemClickListener implements View.OnClickListener {

	final ResultExpandableListAdapter adapter;
	final ResultItemBase item;

	ItemClickListener(ResultExpandableListAdapter adapter, ResultItemBase _item) {
		this.adapter = adapter;
		this.item = _item;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when no callback is registered or the item is null. The item is marked as
		// clicked before the callback runs, so the callback already sees the click recorded.
		if (adapter.callback != null && item != null) {
			item.markClickedOnce();
			adapter.callback.onItemClick(item);
		}
	}
	
}
