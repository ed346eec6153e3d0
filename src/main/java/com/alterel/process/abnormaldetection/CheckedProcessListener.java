/*
 * Copies every checkbox change directly into the notified flag of the ProcessCandidate bound at
 * construction; no other listener is notified.
 */
package com.alterel.process.abnormaldetection;

import android.widget.CompoundButton;

class CheckedProcessListener implements CompoundButton.OnCheckedChangeListener {
    final AbnormalListAdapter adapter;
    final ProcessCandidate item;

    CheckedProcessListener(AbnormalListAdapter adapter, ProcessCandidate item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.item.notified = isChecked;
    }
}
