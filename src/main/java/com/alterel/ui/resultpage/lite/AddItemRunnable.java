/*
 * Runnable that passes one scan item to the ResultView adapter's refreshItems, so the refresh runs
 * on whatever thread executes it.
 */
package com.alterel.ui.resultpage.lite;

import client.core.model.ClientScanItem;

class AddItemRunnable implements Runnable {
    final ResultView view;
    final ClientScanItem item;
    AddItemRunnable(ResultView view, ClientScanItem item){
        this.view=view;
        this.item=item;
    }
    @Override
    public void run() {
        this.view.adapter.refreshItems(item);
    }
}
