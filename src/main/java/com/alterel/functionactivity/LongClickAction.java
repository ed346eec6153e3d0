package com.alterel.functionactivity;

import android.view.View;

import com.drarivik.cleaner.bean.AppJunkInfo;

/**
 * The long-press dialog's action: puts the entry on the white list, or takes it off when this page
 * put it there.
 */
class LongClickAction implements View.OnClickListener {
	final JunkCacheDetailActivity activity;
	final AppJunkInfo info;
	final boolean previouslyAdded;

	LongClickAction(JunkCacheDetailActivity activity, AppJunkInfo info, boolean previouslyAdded) {
		this.activity = activity;
		this.info = info;
		this.previouslyAdded = previouslyAdded;
	}

	@Override
	public void onClick(View v) {
		activity.updateWhiteList(info, !previouslyAdded);
		activity.postRefresh();
	}
}
