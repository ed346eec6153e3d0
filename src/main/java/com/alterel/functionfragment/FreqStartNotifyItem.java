package com.alterel.functionfragment;

import android.view.View;
import android.widget.CheckBox;

import com.alterel.prefs.AppSettings;

/**
 * Check box of a category header: checks or unchecks every entry of the category. The first
 * uncheck of a category other than memory shows a hint.
 */
class FreqStartNotifyItem implements View.OnClickListener {
    final JunkStandardAdapter adapter;
    final JunkItemHolder header;
    final CheckBox checkBox;

    FreqStartNotifyItem(JunkStandardAdapter adapter, JunkItemHolder header, CheckBox checkBox) {
        this.adapter = adapter;
        this.header = header;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.cleaning) {
            return;
        }
        checkBox.setChecked(!checkBox.isChecked());
        JunkStandardFragment fragment = adapter.fragment;
        if (header.getGroupIndex() != 9 && !checkBox.isChecked()
                && !AppSettings.getInstance(fragment.managerActivity).isJunkStandardUnchecked()) {
            AppSettings.getInstance(fragment.managerActivity).setJunkStandardUnchecked(true);
            fragment.showUncheckToast();
        }
        // setChecked of the holders stores the opposite of what it is given.
        adapter.setTypeChecked(!checkBox.isChecked(), header.getGroupIndex());
    }
}
