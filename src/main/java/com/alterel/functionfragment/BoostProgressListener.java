package com.alterel.functionfragment;

import com.alterel.func.process.ProcessModel;
import com.alterel.ui.process.ItemClickHandler;

/**
 * The process tip's "stop" was used: the process counts as cleaned and its row is updated.
 */
class BoostProgressListener implements ItemClickHandler.ProcessListener {
    final JunkStandardFragment this$;

    BoostProgressListener(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onProcessStopped(ProcessModel process, int position) {
        this$.onProcessCleaned(process, position);
    }
}
