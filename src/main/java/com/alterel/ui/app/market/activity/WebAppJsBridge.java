/*
 * The object exposed to pages as "cm_web_app" in non-share modes. It stores the activity and the
 * package name (in url), source and type that initWebView passes, and declares no methods of its
 * own.
 */
package com.alterel.ui.app.market.activity;

public class WebAppJsBridge {

	MarketAppWebActivity activity = null;
	
	private String url;
	private int source;
	private int type;

	public WebAppJsBridge(MarketAppWebActivity activity, String url, int source, int type){
		this.activity = activity;
		this.url = url;
		this.source = source;
		this.type = type;
		
	}




}
