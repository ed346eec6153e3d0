package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest (the real SDK is not available to this build):
 * nothing is sent; each request answers its callback at once with no user and an error.
 */
public class GraphRequest {

	/** Receives the signed-in user's profile, or null with an error. */
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final GraphJSONObjectCallback callback;

	private GraphRequest(GraphJSONObjectCallback callback) {
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(callback);
	}

	public static void executeBatchAsync(GraphRequest... requests) {
		for (GraphRequest request : requests) {
			if (request.callback != null) {
				request.callback.onCompleted(null, new GraphResponse("not signed in"));
			}
		}
	}
}
