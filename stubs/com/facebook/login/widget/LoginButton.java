package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the Facebook SDK's LoginButton (the real SDK is not available to this build): a
 * plain button; as the stand-in never signs in, there is never a log-out to report.
 */
public class LoginButton extends Button {

	/** Told when the user has logged out. */
	public interface OnLogoutListener {
		void onLogout();
	}

	private OnLogoutListener logoutCallback;

	public LoginButton(Context context) {
		super(context);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLogoutCallback(OnLogoutListener callback) {
		this.logoutCallback = callback;
	}
}
