package com.alterel.functionfragment;

import com.alterel.ui.junk.JunkListViewListener;

/**
 * A row swiped off the junk list is deleted on its own, unless a clean is running.
 */
class JunkListListener implements JunkListViewListener.DeleteListener {
    final JunkStandardFragment this$;

    JunkListListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onDelete(int groupPosition, int childPosition) {
        if (!this$.cleaning && !this$.deleting) {
            this$.deleteOneItem(groupPosition, childPosition);
        }
    }
}
