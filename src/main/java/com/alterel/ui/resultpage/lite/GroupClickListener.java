package com.alterel.ui.resultpage.lite;

import android.view.View;

/**
 * Calls the owner's markClickedOnce before forwarding a button click to the row view.
 */
class GroupClickListener implements View.OnClickListener
{
	final GroupResultItem owner;
	final View view;

	GroupClickListener(GroupResultItem owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	// Forwards the button click to the item's root view.
	@Override
	public void onClick(View v)
	{
		owner.markClickedOnce();
		view.performClick();
	}
}
