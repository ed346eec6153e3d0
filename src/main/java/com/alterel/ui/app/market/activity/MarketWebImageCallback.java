/*
 * Receives a finished bitmap load and hands it to the market web activity's UI thread, where the
 * share dialog is opened with it. It never reports itself cancelled and carries no tag.
 */
package com.alterel.ui.app.market.activity;

import com.alterel.bitmapcache.BitmapHolder;
import com.alterel.bitmapcache.BitmapLoadListener;

class MarketWebImageCallback implements BitmapLoadListener {
    final MarketAppWebActivity activity;

    MarketWebImageCallback(MarketAppWebActivity marketAppWebActivity) {
        this.activity = marketAppWebActivity;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onLoaded(BitmapHolder bh) {
        this.activity.runOnUiThread(new WebImageResultRunnable(this, bh));
    }

    @Override
    public Object getTag() {
        return null;
    }
}
