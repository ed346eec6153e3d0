/*
 * Sets the memory item's summary on the UI thread; null or empty text leaves the previous summary
 * in place.
 */
package com.alterel.ui.boost;

import android.text.TextUtils;

class BoostProgressTextRunnable implements Runnable {
    final BoostProgressCallback callback;
    final String text;

    BoostProgressTextRunnable(BoostProgressCallback boostProgressCallback, String str) {
        this.callback = boostProgressCallback;
        this.text = str;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.text)) {
            this.callback.activity.memoryItem.setSummary(this.text);
        }
    }
}
