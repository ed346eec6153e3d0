/*
 * Swaps the activity's normal content for a page's fullscreen view, such as HTML5 video, and back
 * again. It works through the activity's root frame and its shared mCustomView and
 * mCustomViewCallback fields.
 */
package com.alterel.ui.app.market.activity;

import android.view.View;
import android.webkit.WebChromeClient;

class FullscreenChromeClient extends WebChromeClient {

	final MarketAppWebActivity activity;

	FullscreenChromeClient(MarketAppWebActivity webAppActivity) {
		this.activity = webAppActivity;
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

		// A second request while a view is already shown is refused at once through its callback,
		// so the root holds at most one custom view.
		if (activity.mCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}

		// The scan view is taken out so the fullscreen view replaces it; onHideCustomView puts it
		// back.
		activity.mRootParent.removeView(activity.mScanView);

		activity.mRootParent.addView(view);

		activity.mCustomView = view;
		activity.mCustomViewCallback = callback;
	}

	@Override
	public void onHideCustomView() {
		// mCustomView being null is the only guard, so a hide with no view shown does nothing.
		if (activity.mCustomView == null) {
			return;
		}
		activity.mRootParent.removeView(activity.mCustomView);
		activity.mCustomView = null;

		activity.mRootParent.addView(activity.mScanView);

		// The page is told the view is gone only after the normal content is restored.
		activity.mCustomViewCallback.onCustomViewHidden();
	}

}
