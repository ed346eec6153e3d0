package com.alterel.ui.app.market.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {

	final MarketAppWebActivity activity;

	PageWebViewClient(MarketAppWebActivity webAppActivity) {
		this.activity = webAppActivity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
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
		activity.showWebView();
	}
}
