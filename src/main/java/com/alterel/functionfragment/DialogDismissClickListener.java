/*
 * Click listener that dismisses the DialogBuilder it was constructed with when the view is tapped.
 */
package com.alterel.functionfragment;

import android.view.View;

import com.alterel.ui.dialog.DialogBuilder;

class DialogDismissClickListener implements View.OnClickListener {

    final JunkStandardFragment this$;

    final DialogBuilder dialog;

    DialogDismissClickListener(JunkStandardFragment delegate, DialogBuilder d) {
        this$ = delegate;

        dialog = d;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
