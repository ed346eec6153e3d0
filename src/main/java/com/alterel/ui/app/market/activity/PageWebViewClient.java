/*
 * Shows or hides the activity's WebView according to how each load ends. onReceivedError marks the
 * load failed and hides the view, and onPageFinished shows it only if no error was recorded since
 * the last onPageStarted. The mbLoadFailed flag is shared with the activity, which also resets it
 * in loadPage.
 */
package com.alterel.ui.app.market.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {

	final MarketAppWebActivity activity;

	PageWebViewClient(MarketAppWebActivity webAppActivity) {
		this.activity = webAppActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Each load starts unfailed, so after a failed page the next one (e.g. Back) is shown again.
		activity.mbLoadFailed = false;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// The view stays hidden until a later load finishes without an error.
		activity.mbLoadFailed = true;
		activity.hideWebView();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (!activity.mbLoadFailed) {
			if (activity.isRaidersMode()) {

			}
		}

		super.onPageFinished(view, url);
		if (!activity.mbLoadFailed) {
			// Shown only after the superclass has handled the finished page, and only when no
			// error occurred during this load.
			activity.showWebView();
		}
	}
}
