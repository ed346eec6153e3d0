/*
 * Shows the signed-in Facebook user's name and avatar beside a login button, and hides both when
 * no user is signed in. setData either applies the values it is given or, when the name is empty,
 * asks the Graph API for the current user by way of MeRequestCallback. updateUserView is the
 * single place that shows or hides the two views, reached from setData, onLoginSuccess and the
 * logout callback through onLogoutSuccess. Clicking the button reports a click event whose state
 * depends on whether a valid access token exists.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.bitmapcache.AppIconImageView;
import com.alterel.boost.R;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.report.BoostController;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;

public class FBLogoutLayout extends RelativeLayout implements View.OnClickListener {
    private LoginButton loginButton;
    private TextView nameView;
    private Context context;
    private AppIconImageView avatarView;

    public FBLogoutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.fb_logout_layout, this);
        avatarView = (AppIconImageView) this.findViewById(R.id.personal_icon);
        nameView = (TextView) this.findViewById(R.id.personal_center_tv);
        // Name and avatar start hidden until login data arrives.
        nameView.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        loginButton = (LoginButton) this.findViewById(R.id.personal_center_btn);
        loginButton.setOnClickListener(this);
        // The logout callback is handed this layout so it can hide the user views.
        loginButton.setLogoutCallback(new LogoutCallback(this));
    }

    public void onLoginSuccess(String username, String url) {
        DebugLog.logVerbose("login success : " + username);
        updateUserView(true, username, url);
    }

    final void onLogoutSuccess() {
        DebugLog.logVerbose("logout success");
        updateUserView(false, null, null);
    }

    public void setData(boolean isLogin, String name, String url) {
        // An empty name means the caller does not know the user yet, so the profile is fetched.
        if (TextUtils.isEmpty(name)) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // With no token or an expired one nothing changes, and the views keep their current
            // visibility.
            if (accessToken == null || accessToken.isExpired()) {
                return;
            }
            // A picture URL for the current user is built from the token and passed to the
            // callback together with the request.
            final String picUrl = "https://graph.facebook.com/me/picture?access_token=" + accessToken.getToken() + "&type=large";
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new MeRequestCallback(this, picUrl));
            // Runs the request asynchronously, so the views update later from the callback.
            GraphRequest.executeBatchAsync(request);
        } else {
            // When a name is given, isLogin alone decides whether it is shown; url is passed on
            // unchanged.
            if (isLogin) {
                updateUserView(true, name, url);
            } else {
                updateUserView(false, null, null);
            }
        }
    }

    /**
     * name and url are used only when showView is true; hiding ignores them.
     */
    final void updateUserView(boolean showView, String name, String url) {
        if (showView) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            // Loads the avatar from url into the image view; the name is set first so both views
            // show together.
            avatarView.loadImage(url, 0, true);
        } else {
            nameView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_center_btn:
                BoostController controller = new BoostController();
                // Reports the click with state 2 when a non-expired token exists and state 1
                // otherwise.
                controller.setClick((byte) 11);
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null && !accessToken.isExpired()) {
                    controller.setState((byte) 2);
                } else {
                    controller.setState((byte) 1);
                }
                controller.report();
                break;
        }
    }

}
