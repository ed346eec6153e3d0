package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse (the real SDK is not available to this build):
 * carries the error text of a request the stand-in did not send.
 */
public class GraphResponse {
	private final String error;

	public GraphResponse(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
