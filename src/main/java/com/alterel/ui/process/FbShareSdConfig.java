/*
 * Reads the Sd share settings from the "fb_share_setting" section with their own keys, mirroring
 * FbShareMainConfig except that the feature flag defaults to false; URL and title default to empty
 * and the deeplink rate to 100.
 */
package com.alterel.ui.process;

import com.alterel.cloudconfig.CloudConfig;

public class FbShareSdConfig {
    public static boolean isFbShareUseParaUrlFeature2() {
        return CloudConfig.getBoolean("fb_share_setting", "fb_share_use_para_url_feature2", false);
    }

    public static String getFbShareSdLinkUrl() {
        return CloudConfig.getString("fb_share_setting", "fb_share_sd_link_url", "");
    }

    public static String getFbShareSdTitle() {
        return CloudConfig.getString("fb_share_setting", "fb_share_sd_title", "");
    }

    public static boolean isFbShareSdDeeplinkRateHit() {
        return PercentGate.isRateHit(CloudConfig.getInt("fb_share_setting", "fb_share_sd_deeplink_rate", 100));
    }
}
