/*
 * Clean listener that ignores finish and progress reports and posts message 13 to the fragment's
 * handler on any task error.
 */
package com.alterel.functionfragment;

import com.alterel.boost.boostengine.clean.CleanListener;

class CleanCallbackAdapter implements CleanListener {

    final JunkStandardFragment this$;

    CleanCallbackAdapter(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    @Override
    public void onTaskFinished(int type) {
    }

    @Override
    public void onTaskProgress(int type, Object result) {
    }

    @Override
    public void onTaskError(int type, Object result) {

        // Message 13 resets the deleting flag and refreshes the UI only when the fragment's
        // firstResume flag is set.
        this$.handler.sendMessage(this$.handler.obtainMessage(
                13, 0, 0, null));
    }

}
