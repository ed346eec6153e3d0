/*
 * Holds one queued icon for the cover animation along with its sequence state.
 */
package com.alterel.acc.ui;

import android.graphics.drawable.Drawable;

public final class CoverItem
{
	public CoverItem()
	{}

	public boolean hasIcon()
	{
		return icon != null;
	}

	public Drawable icon;
	// 1: 还有后续图标, 2: 最后一个图标
	public int state;
}
