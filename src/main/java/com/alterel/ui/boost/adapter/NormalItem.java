/*
 * Generic list item that shows a BoostNormalIcon colored by priority, with its bitmap and texts
 * supplied by the caller.
 */
package com.alterel.ui.boost.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alterel.ui.widget.BoostNormalIcon;

public class NormalItem extends BoostItem {

	private BoostNormalIcon icon = null;
	
	public NormalItem(int type,Context context) {
		super(type,context);
		icon = new BoostNormalIcon(context);
	}

	@Override
	public View createIcon() {
		return icon;
	}

	@Override
	public void setPriority(int priority) {
		super.setPriority(priority);
		if (icon != null) {
			icon.setBgColor(priority);
		}
	}


	/**
	 * Resource ids of 0 or below are ignored, which keeps the current bitmap.
	 */
	public void setIconRes(int res) {
		if (res > 0) {
			icon.setIconBmp(res);
		}
	}
	
	@Override
	protected void bindTexts(TextView title, TextView summary) {
		// There are no defaults: an empty title or summary leaves the view's text unchanged.
		if (title != null && !TextUtils.isEmpty(this.title)) {
			title.setText(this.title);
		}
		if (summary != null && !TextUtils.isEmpty(this.summary)) {
			summary.setText(Html.fromHtml(this.summary));
		}
	}

}
