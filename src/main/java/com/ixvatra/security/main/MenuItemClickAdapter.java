/*
 * Passes a menu item click to the bound entry's performAction. Returning false leaves the click
 * unconsumed, so normal menu handling continues.
 */
package com.ixvatra.security.main;

import android.view.MenuItem;

class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener{

	final BaseActivity activity;

	final MainEntryItem item;

	MenuItemClickAdapter( final BaseActivity activity, final MainEntryItem item )
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public boolean onMenuItemClick(MenuItem arg0) {
		item.performAction();
		return false;
	}

}
