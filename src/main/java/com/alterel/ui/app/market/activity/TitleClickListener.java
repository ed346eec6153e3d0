/*
 * Maps title bar clicks to activity actions. The back button finishes the activity outright,
 * bypassing the WebView history that the hardware Back key walks. The menu button opens the share
 * dialog with the intent's share text and picture URL.
 */
package com.alterel.ui.app.market.activity;

import com.alterel.ui.widget.FlatTitleLayout;

class TitleClickListener implements com.alterel.ui.widget.TitleClickListener {

	final MarketAppWebActivity activity;

	TitleClickListener(MarketAppWebActivity webAppActivity) {
		this.activity = webAppActivity;
	}

	@Override
	public void onTitleClick(FlatTitleLayout.ClickType type) {
		switch (type) {
		case BACK:
			activity.finish();
			break;

		case MENU:
			activity.showShareDialog(activity.mShareText,
					activity.mSharePicUrl,activity.shareLink);
			break;
		// Any other click type is ignored.
		default:
			break;
		}
	}

}
