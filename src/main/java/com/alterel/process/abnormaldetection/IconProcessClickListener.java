/*
 * Forwards an icon click for a ProcessCandidate to the adapter's callback, passing the bound icon
 * view rather than the clicked view. The callback is read at click time, and while it is null the
 * click does nothing.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;
import android.widget.ImageView;

class IconProcessClickListener implements View.OnClickListener {
    final AbnormalListAdapter adapter;
    final ImageView icon;
    final ProcessCandidate item;

    IconProcessClickListener(AbnormalListAdapter adapter, ImageView icon, ProcessCandidate item) {
        this.adapter = adapter;
        this.icon = icon;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onIconClick(this.icon, this.item);
        }
    }
}
