/*
 * Click listener that asks the fragment's result view to show its share dialog over the manager
 * activity, passing true.
 */
package com.alterel.functionfragment;

import android.view.View;

class CheckAllClickListener implements View.OnClickListener {

    final JunkStandardFragment this$;

    CheckAllClickListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onClick(View v) {
        this$.resultView.showShareDialog(
                this$.managerActivity, true);
    }

}
