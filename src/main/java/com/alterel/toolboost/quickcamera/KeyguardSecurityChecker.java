/*
 * Decides whether the lock screen is protected by a password, PIN, pattern or weak biometric. On
 * releases before API 22 it reads the active password quality for the current user through the
 * internal LockPatternUtils.
 */
package com.alterel.toolboost.quickcamera;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

import com.android.internal.widget.LockPatternUtils;

public class KeyguardSecurityChecker {
    // Treated as secure unless the active password quality says otherwise
    public static boolean isSecureLockScreen(Context context) {
        // On API 22 and later, and whenever the internal call throws, the initial true is returned
        // unchanged, so callers treat the screen as secure. Any quality not listed in the switch,
        // such as unspecified, gives false.
        boolean secure = true;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                LockPatternUtils patternUtils = new LockPatternUtils(context);
                int quality = patternUtils.getActivePasswordQuality(android.os.UserHandle.myUserId());
                switch (quality) {
                    case DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK:
                    case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                    case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
                    case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
                    case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
                    case DevicePolicyManager.PASSWORD_QUALITY_COMPLEX:
                        break;
                    default:
                        secure = false;
                        break;
                }

            }catch (Exception e){
                // ignore
            }
        }

        return secure;
    }
}
