/*
 * List item for the CPU entry. It shows a BoostNormalIcon with the CPU bitmap, colors the icon by
 * priority, and fills default CPU texts when none were set.
 */
package com.alterel.ui.boost.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.ui.widget.BoostNormalIcon;

public class CpuItem extends BoostItem {

	private BoostNormalIcon icon = null;
	
	public CpuItem(int type,Context context) {
		super(type,context);
		icon = new BoostNormalIcon(context);
		icon.setIconBmp(R.drawable.boost_cpu_icon);
        // Severity 1 ranks below MemoryItem's 2 when RefreshHeadTask picks among high-priority
        // items.
        setSeverity(1);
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
	
	public void updateCpu(int priority, boolean changeIcon, boolean hasSubList) {
		// Only a changed priority is stored, and it bypasses setPriority, so without changeIcon
		// the icon keeps its old color.
		if (icon != null && this.priority != priority) {
			if (changeIcon) {
				icon.animateColor(priority);
			}
			
			this.priority = priority;
		}
		
		// The listener fires on every call with hasSubList, whether or not the priority changed.
		if (hasSubList) {
			if (listener != null) {
				listener.onAction();
			}
		}
	}

	@Override
	protected void bindTexts(TextView title, TextView summary) {
		if (TextUtils.isEmpty(this.title)) {
			this.title = context.getResources().getString(R.string.boost_cpu_item_title);
		}
		
		if (title != null) {
			title.setText(this.title);
		}
		
		if (TextUtils.isEmpty(this.summary)) {
			this.summary = context.getResources().getString(R.string.boost_cpu_no_temp_normal);
		}
		
		if (summary != null) {
			summary.setText(Html.fromHtml(this.summary));
		}
	}
}
