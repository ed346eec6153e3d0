/*
 * Handles a tap on a boost list row once the activity's scan has finished. It opens the detail
 * screen for the row's item type, then records that type as the activity's pending action. Taps
 * before the scan ends do nothing.
 */
package com.alterel.ui.boost.adapter;

import android.view.View;

import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.ui.gameboost.GameBoostActivity;
import com.alterel.ui.process.CpuNormalActivity;
import com.alterel.ui.process.ProcessManagerActivity;
import com.alterel.util.ActivityLauncher;

class ItemClickListener implements View.OnClickListener {		
	final BoostMainAdapter adapter;
	final BoostItem item;
	ItemClickListener(BoostMainAdapter adapter, BoostItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// 扫描完毕才可以进入二级页面
		if (adapter.boostActivity.isScanFinished())
        {
        	if (item.type == BoostMainAdapter.TYPE_CPU) {
        		CpuNormalActivity.start(adapter.context, 1);
        	} else if (item.type == BoostMainAdapter.TYPE_MEMORY) {
        		ProcessManagerActivity.start(adapter.context, 1, false);
        	} else if (item.type == BoostMainAdapter.TYPE_GAME) {
        		// When ActivityLauncher can launch, the game entry goes to gamebox; otherwise the
        		// built-in game boost screen opens.
        		if (ActivityLauncher.canLaunch(adapter.context)) {
        			ActivityLauncher.launch("gamebox", adapter.context);
        		} else {
        			GameBoostActivity.start(adapter.context);
        		}
        	} else if (item.type == BoostMainAdapter.TYPE_NO_DETAIL) {
        		// 该类型没有二级页面
        	} else if (item.type == BoostMainAdapter.TYPE_LAGGING) {
        		AbnormalDetectionLauncher.start(adapter.context, 0);
        	}
        	// Runs for every item type after the scan, including no-detail and reserved items that
        	// open nothing.
        	if (adapter.boostActivity != null) {
        		adapter.boostActivity.setPendingAction(item.type);
        	}
        }
	}        			
}
