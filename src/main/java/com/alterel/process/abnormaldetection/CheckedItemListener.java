/*
 * Copies every checkbox change directly into the checked flag of the FreqStartItem bound at
 * construction; no other listener is notified.
 */
package com.alterel.process.abnormaldetection;

import android.widget.CompoundButton;

class CheckedItemListener implements CompoundButton.OnCheckedChangeListener {
    final AbnormalListAdapter adapter;
    final FreqStartItem item;

    CheckedItemListener(AbnormalListAdapter adapter, FreqStartItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.item.checked = isChecked;
    }
}
