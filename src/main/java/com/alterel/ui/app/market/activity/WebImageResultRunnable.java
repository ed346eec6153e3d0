/*
 * Runs on the UI thread after an image load. It opens the activity's share list dialog with the
 * share title, URL, built subtitle and loaded bitmap.
 */
package com.alterel.ui.app.market.activity;

import com.alterel.bitmapcache.BitmapHolder;

class WebImageResultRunnable implements Runnable {
    final BitmapHolder holder;
    final MarketWebImageCallback callback;

    WebImageResultRunnable(MarketWebImageCallback marketWebImageCallback, BitmapHolder bitmapHolder) {
        this.callback = marketWebImageCallback;
        this.holder = bitmapHolder;
    }

    @Override
    public void run() {
        // Skipped when the share dialog has not been created or the load produced no holder.
        if (this.callback.activity.mShareDialog != null && this.holder != null) {
            this.callback.activity.mShareDialog.showShareListDialog(this.callback.activity.context, this.callback.activity.jsShareTitle, this.callback.activity.jsShareUrl, this.callback.activity.buildShareSubtitle(), this.holder.getBitmap());
        }
    }
}
