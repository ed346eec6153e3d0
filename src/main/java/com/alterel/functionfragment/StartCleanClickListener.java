/*
 * Click listener that closes the fragment's manager activity through closeActivity.
 */
package com.alterel.functionfragment;

import android.view.View;

class StartCleanClickListener implements View.OnClickListener {
        final JunkStandardFragment this$;

        StartCleanClickListener(JunkStandardFragment delegate) {
            this$ = delegate;
    }

        @Override
        public void onClick(View v) {
            this$.managerActivity.closeActivity();
        }

}
