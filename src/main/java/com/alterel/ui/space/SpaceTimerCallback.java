package com.alterel.ui.space;

import android.text.TextUtils;
import android.view.View;

import com.ixvatra.security.util.TaskTimer;

/**
 * Works out the card's age from the oldest media file off the UI thread, then shows it under the
 * storage-card entry.
 */
class SpaceTimerCallback implements TaskTimer.Callback {
    final SaveSpaceActivity activity;

    SpaceTimerCallback(SaveSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeUp() {
        final String age = activity.getOldestFileAge();
        if (TextUtils.isEmpty(age) || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.storageLabel = age;
                activity.sdcardSubtitleText.setText(age);
                activity.sdcardSubtitleText.setVisibility(View.VISIBLE);
            }
        });
    }
}
