package com.alterel.ui.junk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drarivik.cleaner.bean.AppJunkInfo;

/**
 * Root of a row of the junk and process lists: knows which group and child it shows and the
 * row's name, whether it may be slid or deleted, and the junk it stands for when there is one.
 */
public class JunkWrapLayout extends LinearLayout {
	private String itemName;
	private int groupPosition = -1;
	private int childPosition = -1;
	private boolean moveable = false;
	private boolean enableDelete = false;
	private AppJunkInfo junkInfo;

	public JunkWrapLayout(Context context) {
		super(context);
	}

	public JunkWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
		setContentDescription(itemName);
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	/** -1 marks a group row. */
	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public void setMoveable(boolean moveable) {
		this.moveable = moveable;
	}

	public void setEnableDelete(boolean enableDelete) {
		this.enableDelete = enableDelete;
	}

	public void setJunkInfo(AppJunkInfo junkInfo) {
		this.junkInfo = junkInfo;
	}

	public AppJunkInfo getJunkInfo() {
		return junkInfo;
	}
}
