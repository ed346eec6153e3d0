/*
 * List item for the memory entry. It shows a BoostMemoryIcon filled to a percent, colors it by
 * priority, and fills default memory texts. updateMemory compares the new percent and priority
 * with the stored ones to choose between recoloring, animating the icon and calling the listener,
 * then stores both values.
 */
package com.alterel.ui.boost.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.ui.widget.BoostMemoryIcon;

public class MemoryItem extends BoostItem {

	private BoostMemoryIcon memoryIcon = null;
	private int percent = 0;
	
	public MemoryItem(int type,Context context) {
		super(type,context);
		// Severity 2 outranks the default of 1 among high-priority entries in RefreshHeadTask.
		setSeverity(2);
	}
	
	public MemoryItem(Context context) {
		this(BoostMainAdapter.TYPE_MEMORY,context);
		// Only this constructor creates the icon; the two-argument one leaves memoryIcon null.
		memoryIcon = new BoostMemoryIcon(context);
	}
	
	@Override
	public View createIcon() {
		return memoryIcon;
	}
	
	@Override
	protected void bindTexts(TextView title, TextView summary) {
		if (TextUtils.isEmpty(this.title)) {
			this.title = context.getResources().getString(R.string.boost_memeory_item_title);
		}
		if (title != null) {
			title.setText(this.title);
		}
		
		if (TextUtils.isEmpty(this.summary)) {
			// The size placeholder is filled with an empty string.
			this.summary = String.format( context.getResources().getString(R.string.boost_memeory_item_content_size), "");
		}
		
		if (summary != null) {
			summary.setText(Html.fromHtml(this.summary));
		}
	}
	
	public void setPercent(int percent, int priority) {
		this.priority = priority;
		this.percent = percent;
		if (memoryIcon != null) {
			// Sets the fill at once, without the animation updateMemory can run.
			memoryIcon.setPercentDirectly(percent, priority);
		}
	}
	
	@Override
	public void setPriority(int priority) {
		super.setPriority(priority);
		if (memoryIcon != null)
			memoryIcon.setBgColor(priority);
	}
	
	public void updateMemory(int percent, int priority, boolean changeIcon, boolean hasSubList) {
		// Priority is compared before it is stored; only the percent decides between the two
		// branches.
		if (memoryIcon == null || percent == this.percent) {
			// With the same percent, an unchanged priority fires the listener when hasSubList is
			// set, while a new priority only recolors the icon.
			if (this.priority == priority) {
				if (hasSubList && listener != null) {
					listener.onAction();
				}
			} else {
				setPriority(priority);
			}
		} else {
			if (hasSubList) {
				if (changeIcon) {
					// E.g. going from 40 to 55 animates the fill from the stored 40 to 55, and the
					// animation is given the listener.
					memoryIcon.animateTo(listener, this.percent, percent, priority );					
				} else if (listener != null) {
					listener.onAction();
				}
			}
		}
		
		// The values are stored last because the branches above still need the old ones.
		this.percent = percent;
		this.priority = priority;
	}

	@Override
	public void onRecycle() {
		super.onRecycle();
		if (memoryIcon != null)
			memoryIcon.cancelAnimation();
	}
}
