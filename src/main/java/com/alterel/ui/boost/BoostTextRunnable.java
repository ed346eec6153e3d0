/*
 * Sets the CPU item's summary on the UI thread; null or empty text leaves the existing summary
 * unchanged.
 */
package com.alterel.ui.boost;

import android.text.TextUtils;

class BoostTextRunnable implements Runnable {
    final BoostTextCallback callback;
    final String text;

    BoostTextRunnable(BoostTextCallback boostTextCallback, String str) {
        this.callback = boostTextCallback;
        this.text = str;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.text)) {
            this.callback.activity.cpuItem.setSummary(this.text);
        }
    }
}
