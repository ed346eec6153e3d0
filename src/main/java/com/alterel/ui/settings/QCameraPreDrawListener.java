/*
 * Pre-draw hook for the quick-camera settings screen that sets the preview width once and reveals
 * the guide images. The activity's previewWidth of 0 serves as a "not yet done" flag. If imgLayout
 * still measures 0 wide on a phone, the block runs again on the next frame. On tablets, the width
 * comes from the screen metrics rather than the layout whenever the width is the shorter or equal
 * side.
 */
package com.alterel.ui.settings;

import android.view.View;
import android.view.ViewTreeObserver;

import com.alterel.boost.R;
import com.alterel.util.ScreenMetrics;
import com.alterel.util.ScreenOrientationHelper;
import com.alterel.util.ViewUtils;

class QCameraPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final QCameraSettingActivity activity;

    QCameraPreDrawListener(QCameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is never removed, so this guard makes the work run once while each later
        // frame returns immediately.
        if (activity.previewWidth == 0) {
            activity.previewWidth = activity.imgLayout.getWidth();
            if (ScreenOrientationHelper.getInstance().isTablet()) {
                int wMetric = ScreenMetrics.getWidth();
                int hMetric = ScreenMetrics.getHeight();
                // keep the shorter side; when it is the width, use two thirds of it
                if (wMetric <= hMetric) {
                    hMetric = wMetric;
                }
                activity.previewWidth = activity.imgLayout.getWidth();
                if (hMetric == wMetric) {
                    // For example, a 1200 by 1920 tablet gives 1200 * 2 / 3 = 800.
                    activity.previewWidth = hMetric * 2 / 3;
                }
            }
            activity.onetapBg.setImageResource(R.drawable.img_1tap_guide_bg);
            // The images stay hidden when ViewUtils.shouldHideGuideImages says so; the background
            // drawable is set either way.
            if (!ViewUtils.shouldHideGuideImages()) {
                activity.onetapBg.setVisibility(View.VISIBLE);
                activity.onetapIcon.setVisibility(View.VISIBLE);
            }
        }
        // Returning true lets every frame draw normally.
        return true;
    }
}
