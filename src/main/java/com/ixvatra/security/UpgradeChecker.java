/*
 * Reconciles the stored version codes at start-up so the settings end with a current code of
 * 10590021 and, where one can be found, the code the app had before. When no current code is
 * stored, the earlier code comes from the older app version code or, failing that, a parsed
 * version string. isVersionUnset later reports whether no earlier code was found.
 */
package com.ixvatra.security;

import android.text.TextUtils;

import com.alterel.prefs.AppSettings;

public class UpgradeChecker {
    public static void migrateVersion() {
        AppSettings appsettings = AppSettings.getInstance(MoSecurityApplication.getInstance());
        int verCurrent = appsettings.getAppVerCodeCurrent();
        if (verCurrent == 0) {
            int ver = appsettings.getAppVersionCode();
            if (ver == 0) {
                String strSoVersion = appsettings.getSoVersion();
                if (!TextUtils.isEmpty(strSoVersion)) {
                    try {
                        // A string that does not parse is ignored, leaving ver at 0 so the run is
                        // handled as a first install.
                        ver = Integer.parseInt(strSoVersion);
                    } catch (Exception e) {
                    }
                }
            }
            if (ver == 0) {
                appsettings.setAppVerCodeCurrent(10590021);
                appsettings.setAppVerCodePrevious(0);
                return;
            }
            appsettings.setAppVerCodePrevious(ver);
            appsettings.setAppVerCodeCurrent(10590021);
            // For example, an older code of 40100000 is stored as previous and also sets the
            // lower-than-42 flag.
            if (ver < 40200000) {
                appsettings.setAppVerCodeInsteadLower42(true);
                return;
            }
            return;
        }
        // A non-zero code that differs from 10590021 is shifted into previous; a matching code
        // leaves both values untouched.
        if (verCurrent != 10590021) {
            appsettings.setAppVerCodePrevious(verCurrent);
            appsettings.setAppVerCodeCurrent(10590021);
        }
    }

    public static boolean isVersionUnset() {
        AppSettings appsettings = AppSettings.getInstance(MoSecurityApplication.getInstance());
        int verPrevious = appsettings.getAppVerCodePrevious();
        return verPrevious == 0;
    }
}
