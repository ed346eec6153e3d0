package com.alterel.ui.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.ixvatra.security.util.NetworkUtil;

/**
 * Follows a screen's lifecycle for its share and sign-in features: on each return to the screen it
 * tells the callback whether the social network's SDK holds a signed-in account, and a share hands
 * its text to the system's share sheet.
 */
public class LifecycleDelegate {
	/** Source tag of shares made from the result pages. */
	public static final String DEFAULT_SOURCE = "result_page";
	/** How many people the share texts say were sampled. */
	public static final int SAMPLE_NUM = 1000;

	private final Activity activity;
	private FbLoginCallback callback;
	private boolean resumed = false;

	public LifecycleDelegate(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(FbLoginCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		resumed = false;
	}

	/** Each return to the screen tells the callback whether the account is signed in. */
	public void onResume() {
		resumed = true;
		if (callback != null) {
			AccessToken token = AccessToken.getCurrentAccessToken();
			callback.onLoginResult(token != null && !token.isExpired(), null, null);
		}
	}

	public void onPause() {
		resumed = false;
	}

	public void onDestroy() {
		callback = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED && callback != null && resumed) {
			callback.onLoginResult(false, null, null);
		}
	}

	public boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkConnected(activity);
	}

	/**
	 * Opens the system's share sheet with the share's title, text and link.
	 */
	public void share(ShareTypeSource type, ShareContentProvider content) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, content.getContent() + "\n" + content.getLinkUrl());
		try {
			activity.startActivity(Intent.createChooser(send, content.getTitle()));
		} catch (ActivityNotFoundException e) {
			if (callback != null) {
				callback.onError(e.getMessage());
			}
		}
	}
}
