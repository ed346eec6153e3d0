/*
 * Adds up byte counts. When enabled, and only for scene 0, it saves the total to AppSettings as
 * the system cache size recommendation.
 */
package com.alterel.funcrecommend;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

public class CacheSizeReporter {
    private long totalBytes;
    private int scene;

    public CacheSizeReporter(int scene) {
        this.totalBytes = 0;
        this.scene = 0;
        this.scene = scene;
    }

    public void addBytes(long bytes) {
        // Amounts are summed as given, with no check for overflow or negative values.
        this.totalBytes += bytes;
    }

    public void reportIfEnabled(boolean enabled) {
        // An instance built with any scene other than 0 never saves anything.
        if (enabled && this.scene == 0) {
            AppSettings.getInstance(MoSecurityApplication.getInstance()).setSystemCacheSizeRecommend(Long.valueOf(this.totalBytes));
        }
    }
}
