package com.alterel.functionfragment;

import android.view.View;

import com.alterel.func.process.ProcessModel;

/**
 * "Ignore" of a process row: the process goes on the boost white list and its row leaves the
 * list.
 */
class ProcessIgnoreListener implements View.OnClickListener {
    final JunkStandardFragment this$;
    final ProcessModel process;
    final int position;

    ProcessIgnoreListener(JunkStandardFragment delegate, ProcessModel process, int position) {
        this$ = delegate;
        this.process = process;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this$.ignoreProcess(process);
        this$.handler.sendMessage(this$.handler.obtainMessage(17, position, -1, null));
        this$.handler.sendMessage(this$.handler.obtainMessage(18, 2, 0, process));
    }
}
