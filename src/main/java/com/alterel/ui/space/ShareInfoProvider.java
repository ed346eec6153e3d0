/*
 * Supplies share content for the SD card info activity: image, title, link and text. Title and
 * link come from FbShareSdConfig when set, with local fallbacks otherwise. When the parameter-URL
 * feature is on and the activity has a reporter, the link comes from that reporter instead, after
 * the sample number and share content are written into it. The text is the activity's
 * shareContent, or an empty string when that is null.
 */
package com.alterel.ui.space;

import android.text.TextUtils;

import com.alterel.boost.R;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.process.DeviceIdSampler;
import com.alterel.ui.process.FbShareSdConfig;
import com.alterel.ui.share.LifecycleDelegate;
import com.alterel.ui.share.ShareContentProvider;

class ShareInfoProvider implements ShareContentProvider {
    final SdcardInfoActivity activity;
    
    ShareInfoProvider(SdcardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getImageUrl() {
        // The image choice depends only on whether DeviceIdSampler reports this device as sampled.
        return DeviceIdSampler.isDeviceIdSampled() ? "http://cdn.example/static/res/28/9d/fbscan.png"
                : "http://cdn.example/static/res/59/13/fbvideo.png";
    }

    @Override
    public String getTitle() {
        String shareTitle = FbShareSdConfig.getFbShareSdTitle();
        if(TextUtils.isEmpty(shareTitle)){
            shareTitle = activity.getString(
                    R.string.sdcard_info_activity_share_fb_invite, LifecycleDelegate.SAMPLE_NUM);
        }
        return shareTitle;
    }

    @Override
    public String getLinkUrl() {
        String url;
        
        if(FbShareSdConfig.isFbShareUseParaUrlFeature2()
                && activity.reporter != null){
            // Both values are set before getUrl is read, so the returned link carries the current
            // sample number and share text.
            activity.reporter.setSampleNum(LifecycleDelegate.SAMPLE_NUM);
            activity.reporter.setShareContent(activity.shareContent);
            
            DebugLog.logVerbose("url = " + activity.reporter.getUrl());
            url = activity.reporter.getUrl();
        }else{
            url = FbShareSdConfig.getFbShareSdLinkUrl();
            if(TextUtils.isEmpty(url)){
                url = "https://www.facebook.com/examplepage/photos/1/?type=1";
            }
        }
        
        return url;
    }

    @Override
    public String getContent() {
        return activity.shareContent != null ? activity.shareContent : "";
    }
}
