/*
 * Receives login results for the settings screen. It copies the outcome, name and id onto the
 * activity and updates the logout layout after a successful login. Errors are shown as a short
 * toast.
 */
package com.ixvatra.security.main;

import android.widget.Toast;

import com.alterel.ui.share.FbLoginCallback;

class SettingCallback implements FbLoginCallback {
    final NewSettingActivity settingActivity;

    SettingCallback(NewSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onLoginResult(boolean allow, String friendName, String uid) {
        // The activity fields are written before the null check, so its state changes even when
        // the logout layout has not been built yet.
        this.settingActivity.fbLoggedIn = allow;
        this.settingActivity.fbUserName = friendName;
        this.settingActivity.fbAccountId = uid;
        if (this.settingActivity.fbLogoutLayout == null) {
            return;
        }
        if (this.settingActivity.fbLoggedIn) {
            this.settingActivity.fbLogoutLayout.onLoginSuccess(friendName, uid);
        }
    }

    @Override
    public void onError(String errorText) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.settingActivity.getApplicationContext(), errorText, 0).show();
    }
}
