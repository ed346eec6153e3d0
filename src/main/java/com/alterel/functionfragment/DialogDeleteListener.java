package com.alterel.functionfragment;

import android.view.View;

import com.alterel.model.APKModel;
import com.alterel.ui.dialog.DialogBuilder;

/**
 * "Ignore" of the APK details dialog: closes it and puts the APK's path on the white list, which
 * takes it off the list.
 */
class DialogDeleteListener implements View.OnClickListener {
    final JunkStandardFragment this$;
    final DialogBuilder dialog;
    final APKModel model;
    final int index;

    DialogDeleteListener(JunkStandardFragment delegate, DialogBuilder dialog, APKModel model, int index) {
        this$ = delegate;
        this.dialog = dialog;
        this.model = model;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        this$.ignoreAppItem(model.getPath(), index);
    }
}
