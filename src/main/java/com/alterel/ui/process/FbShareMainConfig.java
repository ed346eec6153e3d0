/*
 * Reads the main share settings from the "fb_share_setting" cloud section: a feature flag
 * defaulting to true, a link URL and title defaulting to empty strings, and a PercentGate deeplink
 * rate defaulting to 100.
 */
package com.alterel.ui.process;

import com.alterel.cloudconfig.CloudConfig;

public class FbShareMainConfig {
    public static boolean isFbShareUseParaUrlFeature1() {
        return CloudConfig.getBoolean("fb_share_setting", "fb_share_use_para_url_feature1", true);
    }

    public static String getFbShareMainLinkUrl() {
        return CloudConfig.getString("fb_share_setting", "fb_share_main_link_url", "");
    }

    public static String getFbShareMainTitle() {
        return CloudConfig.getString("fb_share_setting", "fb_share_main_title", "");
    }

    public static boolean isFbShareMainDeeplinkRateHit() {
        return PercentGate.isRateHit(CloudConfig.getInt("fb_share_setting", "fb_share_main_deeplink_rate", 100));
    }
}
