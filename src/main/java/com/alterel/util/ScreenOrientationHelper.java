/*
 * Lazily created singleton that picks the requested orientation for an activity: phones are held
 * in portrait, while tablets get mapOrientation of lastOrientation. Tablet detection runs once and
 * is cached. A large or xlarge screen layout counts as a tablet when NameSettings.isTablet()
 * agrees or the screen measures at least 9 inches. orientationName turns an orientation constant
 * into its ActivityInfo constant name.
 */
package com.alterel.util;

import android.annotation.TargetApi;
import android.app.Activity;

import com.device.detect.NameSettings;
import com.ixvatra.security.MoSecurityApplication;

public class ScreenOrientationHelper {
    private static ScreenOrientationHelper instance = null;
    private boolean autoRotate = true;
    private int lastOrientation = -1;
    private boolean tablet = false;
    private boolean tabletChecked = false;

    private ScreenOrientationHelper() {
    }

    public static ScreenOrientationHelper getInstance() {
        if (instance == null) {
            instance = new ScreenOrientationHelper();
        }
        return instance;
    }

    public boolean isTablet() {
        if (!this.tabletChecked) {
            // Masking with 15 keeps the screen size bits, where 3 is large and 4 is xlarge; small
            // and normal screens never count as tablets.
            int layout = MoSecurityApplication.getInstance().getResources().getConfiguration().screenLayout & 15;
            if (layout == 4 || layout == 3) {
                if (NameSettings.isTablet()) {
                    this.tablet = true;
                } else if (ViewUtils.getScreenSizeInches() >= 9.0d) {
                    this.tablet = true;
                } else {
                    this.tablet = false;
                }
            } else {
                this.tablet = false;
            }
            this.tabletChecked = true;
        }
        return this.tablet;
    }

    @TargetApi(9)
    private int mapOrientation(int orientation) {
        int newOrientation = -1;
        // -1 passes through unchanged. Example: with autoRotate true, 2 gives 9,
        // SCREEN_ORIENTATION_REVERSE_PORTRAIT; with it false, 2 gives 8, reverse landscape. Values
        // other than 1 to 3 take the default branch.
        if (orientation != -1) {
            switch (orientation) {
                case 1:
                    newOrientation = this.autoRotate ? 0 : 9;
                    break;
                case 2:
                    newOrientation = this.autoRotate ? 9 : 8;
                    break;
                case 3:
                    newOrientation = this.autoRotate ? 8 : 1;
                    break;
                default:
                    newOrientation = this.autoRotate ? 1 : 0;
                    break;
            }
        }
        return newOrientation;
    }

    public void applyOrientation(Activity activity) {
        if (isTablet()) {
            // lastOrientation is only set at its declaration, to -1, so tablets request -1, the
            // unspecified orientation.
            activity.setRequestedOrientation(mapOrientation(this.lastOrientation));
        } else {
            // 1 is SCREEN_ORIENTATION_PORTRAIT, as orientationName shows.
            activity.setRequestedOrientation(1);
        }
    }

    public String orientationName(int orientation) {
        switch (orientation) {
            case -1:
                return "SCREEN_ORIENTATION_UNSPECIFIED";
            case 0:
                return "SCREEN_ORIENTATION_LANDSCAPE";
            case 1:
                return "SCREEN_ORIENTATION_PORTRAIT";
            case 2:
                return "SCREEN_ORIENTATION_USER";
            case 3:
                return "SCREEN_ORIENTATION_BEHIND";
            case 4:
                return "SCREEN_ORIENTATION_SENSOR";
            case 5:
                return "SCREEN_ORIENTATION_NOSENSOR";
            case 6:
                return "SCREEN_ORIENTATION_SENSOR_LANDSCAPE";
            case 7:
                return "SCREEN_ORIENTATION_SENSOR_PORTRAIT";
            case 8:
                return "SCREEN_ORIENTATION_REVERSE_LANDSCAPE";
            case 9:
                return "SCREEN_ORIENTATION_REVERSE_PORTRAIT";
            case 10:
                return "SCREEN_ORIENTATION_FULL_SENSOR";
            // Any other value, such as 11, yields error.
            default:
                return "error";
        }
    }
}
