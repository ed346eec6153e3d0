package com.alterel.ui.share;

/**
 * Told by LifecycleDelegate of the sign-in state of the share account, or of an error.
 */
public interface FbLoginCallback {
	void onLoginResult(boolean allow, String friendName, String uid);

	void onError(String errorText);
}
