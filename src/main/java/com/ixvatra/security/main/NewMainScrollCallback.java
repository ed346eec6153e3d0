/*
 * Passes scroll progress and colour changes from the widget on to the activity's views. Each
 * progress value goes to the junk and process items, to the storage item or the standby item
 * depending on standbyEnabled, to circleFan, and to titleLayout as its bar height. Each progress
 * target is skipped while it is null.
 */
package com.ixvatra.security.main;

import com.alterel.ui.widget.ColorCallback;

class NewMainScrollCallback implements ColorCallback {

	final NewMainActivity activity;

	NewMainScrollCallback( final NewMainActivity activity )
	{
		this.activity = activity;
	}


	@Override
	public void onColorsChanged(int[] colors, int startColor, int endColor) {
		activity.circleFan.onColorsChanged( colors, startColor, endColor );
	}

	@Override
	public void setProgress( int progress ) {
		if ( activity.junkItem != null )
			activity.junkItem.setProgress( progress );
		if ( activity.processItem != null )
			activity.processItem.setProgress( progress );
		if ( !activity.standbyEnabled )
		{
			if ( activity.storageItem != null )
				activity.storageItem.setProgress( progress );
		}
		else
		{
			if ( activity.standbyItem != null )
				activity.standbyItem.setProgress( progress );
		}

		if ( activity.circleFan != null )
			activity.circleFan.setProgress( progress );

		if ( activity.titleLayout != null )
			activity.titleLayout.setBarHeight( progress );
	}

}
