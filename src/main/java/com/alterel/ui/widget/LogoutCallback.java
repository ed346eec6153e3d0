package com.alterel.ui.widget;

import com.facebook.login.widget.LoginButton;

/**
 * Hides the account of the settings screen's login row when the user logs out.
 */
class LogoutCallback implements LoginButton.OnLogoutListener {
    final FBLogoutLayout layout;

    LogoutCallback(FBLogoutLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLogout() {
        layout.onLogoutSuccess();
    }
}
