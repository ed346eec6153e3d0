/*
 * Forwards a click on a ProcessCandidate's action to the adapter callback's onItemAction; while
 * the callback is null the click does nothing.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

class ProcessActionListener implements View.OnClickListener {
    final AbnormalListAdapter adapter;
    final ProcessCandidate item;

    ProcessActionListener(AbnormalListAdapter adapter, ProcessCandidate item) {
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
