package com.alterel.ui.resultpage.lite;

import android.view.View;

/**
 * Unlike GroupClickListener, this forwards the click without marking the owner.
 */
class MainItemClickListener implements View.OnClickListener
{
	final MainResultItem owner;
	final View view;

	MainItemClickListener(MainResultItem owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}

	// Forwards the button click to the item's root view.
	@Override
	public void onClick(View v)
	{
		view.performClick();
	}

}
