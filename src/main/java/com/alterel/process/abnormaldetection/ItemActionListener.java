/*
 * Forwards a click on a FreqStartItem's action to the adapter callback's onItemAction; while the
 * callback is null the click does nothing.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

class ItemActionListener implements View.OnClickListener {
    final AbnormalListAdapter adapter;
    final FreqStartItem item;

    ItemActionListener(AbnormalListAdapter adapter, FreqStartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemAction(this.item);
        }
    }
}
