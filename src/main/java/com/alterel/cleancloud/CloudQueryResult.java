package com.alterel.cleancloud;

import android.database.Cursor;

/**
 * Outcome of one provider call offered to CloudQueryRouter: handled tells whether the router
 * answered it, result is its answer.
 */
public class CloudQueryResult {
	public final boolean handled;
	public final Cursor result;

	CloudQueryResult(boolean handled, Cursor result) {
		this.handled = handled;
		this.result = result;
	}
}
