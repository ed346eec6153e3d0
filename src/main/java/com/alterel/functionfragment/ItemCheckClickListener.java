package com.alterel.functionfragment;

import android.view.View;

import com.alterel.prefs.AppSettings;

/**
 * Check box of a junk row: flips the check of the row's group (the tag of the clicked view) and
 * refreshes the totals. The first uncheck ever shows a hint.
 */
class ItemCheckClickListener implements View.OnClickListener {
    final JunkStandardAdapter adapter;

    ItemCheckClickListener(JunkStandardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof JunkItemHolder) || adapter.fragment.cleaning) {
            return;
        }
        JunkItemHolder group = (JunkItemHolder) tag;
        group.toggleCheck();
        JunkStandardFragment fragment = adapter.fragment;
        if (!group.isChecked() && !AppSettings.getInstance(fragment.managerActivity).isJunkStandardUnchecked()) {
            AppSettings.getInstance(fragment.managerActivity).setJunkStandardUnchecked(true);
            fragment.showUncheckToast();
        }
        adapter.notifyDataSetChanged();
        fragment.scanPathLayout.refresh();
        fragment.updateTotalFound(false);
    }
}
