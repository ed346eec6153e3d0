package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken (the real SDK is not available to this build): the
 * app is never signed in, so there is no current token.
 */
public final class AccessToken {
	private final String token;
	private final long expires;

	private AccessToken(String token, long expires) {
		this.token = token;
		this.expires = expires;
	}

	/** Always null: the stand-in never signs in. */
	public static AccessToken getCurrentAccessToken() {
		return null;
	}

	public String getToken() {
		return token;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() >= expires;
	}
}
