/*
 * Supplies the share content for the result page: an image address, a title, a link and body text.
 * Title and link prefer values from FbShareMainConfig. When those are empty, they fall back to
 * fragment strings or to fixed addresses. The body is the fragment's cleaned-size text, or empty.
 */
package com.ixvatra.security.main;

import android.text.TextUtils;

import com.alterel.boost.R;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.process.FbShareMainConfig;
import com.alterel.ui.share.LifecycleDelegate;
import com.alterel.ui.share.ShareContentProvider;

class MainResultShareProvider implements ShareContentProvider {
    final MainResultFragment fragment;
    private String fbCaption;
    private String fbContent;
    private String fbInvite;

    public MainResultShareProvider(MainResultFragment fragment) {
        this.fragment = fragment;
        // These getString calls run in the constructor, so the fragment must be attached when the
        // provider is created.
        this.fbCaption = fragment.getString(R.string.sdcard_info_activity_share_fb_caption);
        // The cached invite text lets getTitle still answer after the fragment is detached, when
        // getString can no longer be called.
        this.fbInvite = fragment.getString(R.string.main_result_share_fb_invite2);
        this.fbContent = fragment.getString(R.string.sdcard_info_activity_share_fb_content);
    }

    @Override
    public String getImageUrl() {
        return "http://static.example/static/res/7c/76/fbboost.png";
    }

    @Override
    public String getTitle() {
        String shareTitle = FbShareMainConfig.getFbShareMainTitle();
        // A null or empty configured title falls through to the string resource.
        if (!TextUtils.isEmpty(shareTitle)) {
            return shareTitle;
        }
        // While attached, the resource is read fresh; once detached, the copy cached at
        // construction is returned.
        if (this.fragment.isAdded()) {
            return this.fragment.getString(R.string.main_result_share_fb_invite2);
        }
        return this.fbInvite;
    }

    @Override
    public String getLinkUrl() {
        // The fragment's parameterized URL is used only when this feature flag is on and shareInfo
        // exists; its source is set to the default before the URL is read.
        if (FbShareMainConfig.isFbShareUseParaUrlFeature1() && this.fragment.shareInfo != null) {
            this.fragment.shareInfo.setSource(LifecycleDelegate.DEFAULT_SOURCE);
            DebugLog.logVerbose("url = " + this.fragment.shareInfo.getUrl());
            return this.fragment.shareInfo.getUrl();
        } else {
            String linkUrl = FbShareMainConfig.getFbShareMainLinkUrl();
            // A configured link wins; a null or empty one drops to the fixed fallback.
            if (!TextUtils.isEmpty(linkUrl)) {
                return linkUrl;
            }
            // Default link when no URL is configured
            return "https://social.example/page/photos/1402143670089963/?type=1";
        }
    }

    @Override
    public String getContent() {
        // Null text becomes an empty string, so getContent never returns null.
        if (this.fragment.cleanedSizeText != null) {
            return this.fragment.cleanedSizeText;
        }
        return "";
    }
}
