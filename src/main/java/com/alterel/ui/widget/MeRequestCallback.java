package com.alterel.ui.widget;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Shows the signed-in user's name and picture on the login row once the profile request answers;
 * an answer without a user leaves the row as it is.
 */
class MeRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FBLogoutLayout layout;
    final String picUrl;

    MeRequestCallback(FBLogoutLayout layout, String picUrl) {
        this.layout = layout;
        this.picUrl = picUrl;
    }

    @Override
    public void onCompleted(JSONObject user, GraphResponse response) {
        if (user != null) {
            layout.onLoginSuccess(user.optString("name"), picUrl);
        }
    }
}
