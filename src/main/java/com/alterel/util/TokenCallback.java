/*
 * Receives each token from StringSplitter.split, one call per token, in order.
 */
package com.alterel.util;

public interface TokenCallback {
	public void onToken(String token);
}
