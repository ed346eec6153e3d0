package com.alterel.functionfragment;

import android.view.View;

/**
 * Back arrow of the junk page title: leaves the page as the back key does.
 */
class TitleClickListener implements View.OnClickListener {
    final JunkStandardFragment this$;

    TitleClickListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onClick(View v) {
        this$.managerActivity.onBackPressed();
    }
}
