package com.alterel.cleancloud;

/**
 * Outcome of one provider call offered to CloudQueryRouter: handled tells whether the router
 * answered it, result is its answer.
 */
public class CloudTypeResult {
	public final boolean handled;
	public final String result;

	CloudTypeResult(boolean handled, String result) {
		this.handled = handled;
		this.result = result;
	}
}
