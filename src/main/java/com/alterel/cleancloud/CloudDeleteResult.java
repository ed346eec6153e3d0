package com.alterel.cleancloud;

/**
 * Outcome of one provider call offered to CloudQueryRouter: handled tells whether the router
 * answered it, result is its answer.
 */
public class CloudDeleteResult {
	public final boolean handled;
	public final int result;

	CloudDeleteResult(boolean handled, int result) {
		this.handled = handled;
		this.result = result;
	}
}
