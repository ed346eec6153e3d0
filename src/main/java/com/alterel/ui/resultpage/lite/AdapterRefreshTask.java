/*
 * Callback task bound to a context whose refresh step makes the result list adapter redraw its
 * rows.
 */
package com.alterel.ui.resultpage.lite;

import android.content.Context;

import com.alterel.ui.app.ContextCallbackTask;

class AdapterRefreshTask extends ContextCallbackTask {

	final ResultExpandableListAdapter adapter;
	
	AdapterRefreshTask(ResultExpandableListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
	}

	/**
	 * Runs when the inherited task refreshes; notifyDataSetChanged makes the list rebind every
	 * visible row from the adapter's current data.
	 */
	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}
	
}
