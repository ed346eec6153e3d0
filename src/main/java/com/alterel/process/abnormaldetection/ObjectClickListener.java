/*
 * Forwards a row click, with the bound object of any type, to the adapter callback's onItemClick;
 * while the callback is null the click does nothing.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

class ObjectClickListener implements View.OnClickListener {
    final AbnormalListAdapter adapter;
    final Object object;

    ObjectClickListener(AbnormalListAdapter adapter, Object object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemClick(this.object);
        }
    }
}
