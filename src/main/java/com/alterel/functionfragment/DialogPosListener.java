package com.alterel.functionfragment;

import android.view.View;

import com.alterel.model.APKModel;
import com.alterel.ui.dialog.DialogBuilder;

/**
 * "Delete" of the APK details dialog: closes it and deletes that APK's row.
 */
class DialogPosListener implements View.OnClickListener {
    final JunkStandardFragment this$;
    final APKModel model;
    final int index;
    final DialogBuilder dialog;

    DialogPosListener(JunkStandardFragment delegate, APKModel model, int index, DialogBuilder dialog) {
        this$ = delegate;
        this.model = model;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        this$.deleteOneItem(index, -1);
    }
}
