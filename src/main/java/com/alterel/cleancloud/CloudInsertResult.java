package com.alterel.cleancloud;

import android.net.Uri;

/**
 * Outcome of one provider call offered to CloudQueryRouter: handled tells whether the router
 * answered it, result is its answer.
 */
public class CloudInsertResult {
	public final boolean handled;
	public final Uri result;

	CloudInsertResult(boolean handled, Uri result) {
		this.handled = handled;
		this.result = result;
	}
}
