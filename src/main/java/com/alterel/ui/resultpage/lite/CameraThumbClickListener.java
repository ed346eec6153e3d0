/*
 * Click listener set on each quick-camera thumbnail, keeping the CameraResultItem that created it.
 */
package com.alterel.ui.resultpage.lite;

import android.view.View;

class CameraThumbClickListener implements View.OnClickListener
{
	final CameraResultItem owner;

	CameraThumbClickListener(CameraResultItem owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
	}

}
