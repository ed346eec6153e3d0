/*
 * Click listener that closes the fragment's popup by calling dismissPopup on the
 * JunkStandardFragment it was built with.
 */
package com.alterel.functionfragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final JunkStandardFragment this$;

    ActionClickListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onClick(View v) {
        this$.dismissPopup();
    }

}
