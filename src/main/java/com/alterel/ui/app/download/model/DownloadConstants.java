/*
 * Holds the download provider's authority, its content URI and the status ranges DownloadManager
 * uses to classify rows. The authority takes a suffix from NameSettings, so the URI depends on
 * that setting.
 */
package com.alterel.ui.app.download.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.product.config.NameSettings;

public final class DownloadConstants implements BaseColumns {
	
    public static final String AUTHORITY = "cmdownload"+NameSettings.getSuffix();    
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/download");

    public static boolean isFailedStatus(int status) {
        // Inclusive of 400 and exclusive of 600: 404 and 599 count as failed, 600 does not.
        return 400<=status && status<600;
    }
    
    public static boolean isSuccessStatus(int status) {
    	// 200 through 299 count as success, and 300 does not.
    	return 200 <= status && status < 300;
    }
    
    public static boolean isPausedStatus(int status) {
    	// Only the exact values 191 and 193 count as paused. Callers test this after success,
    	// failure and the user control flag.
    	return status == 191 || status == 193;
    }
}
