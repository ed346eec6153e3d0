package com.alterel.functionfragment;

/**
 * Redraws the junk list on the UI thread after a clean step, with the totals.
 */
class UiRefreshTask implements Runnable {
    final JunkStandardFragment this$;

    UiRefreshTask(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void run() {
        if (this$.junkAdapter != null) {
            this$.junkAdapter.notifyDataSetChanged();
        }
        this$.headerDrawView.setSize(this$.getTotalSize());
    }
}
