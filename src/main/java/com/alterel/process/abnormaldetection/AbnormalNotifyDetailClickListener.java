/*
 * Click handler for the details action. It dismisses the popup, finds the clicked item's package,
 * records op 4 on that item's stats and opens the app detail screen. A FreqStartItem gives its
 * app's pkgName, and a ProcessCandidate gives the package of its process's AbnormalCpuApp; any
 * other item type is neither reported nor opened.
 */
package com.alterel.process.abnormaldetection;

import android.text.TextUtils;
import android.view.View;

import com.alterel.base.SizeFormatter;
import com.alterel.watcher.AbnormalCpuApp;

class AbnormalNotifyDetailClickListener implements View.OnClickListener {
	final AbnormalNotifyActivity activity;
	
	AbnormalNotifyDetailClickListener(AbnormalNotifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.popupMenu != null){
			activity.popupMenu.dismiss();
		}
		if (activity.clickedItem == null){
			return ;
		}
		String pkg = null;
		if (activity.clickedItem instanceof FreqStartItem){
			FreqStartItem item = (FreqStartItem)activity.clickedItem;
			if (item.app != null){
				pkg = item.app.pkgName;
			}
			item.stats.setOp(4); item.stats.report();
		} else if (activity.clickedItem instanceof ProcessCandidate){
			ProcessCandidate candidate = (ProcessCandidate)activity.clickedItem;
			if (candidate.process != null){
				AbnormalCpuApp app = candidate.process.getApp();
				if (app != null){
					pkg = app.pkgName;
				}
			}
			candidate.stats.setOp(4); candidate.stats.report();
		}
		// Stats are reported even when no package was found, but the detail screen opens only for
		// a non-empty package.
		if (!TextUtils.isEmpty(pkg)){
			SizeFormatter.showAppDetail(activity, pkg);
		}
	}

}
