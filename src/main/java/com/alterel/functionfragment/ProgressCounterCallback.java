/*
 * Scan listener that posts a row-done message for each finished task type. A shared AtomicInteger
 * counts finishes, and the finish that brings it to total posts message 42. Each JunkInfoBase
 * result is forwarded as message 500 so the size header can grow.
 */
package com.alterel.functionfragment;

import com.alterel.boost.boostengine.scan.ScanListener;
import com.drarivik.cleaner.bean.JunkInfoBase;

import java.util.concurrent.atomic.AtomicInteger;

class ProgressCounterCallback implements ScanListener {

    private final JunkStandardFragment this$;

    private final AtomicInteger counter;

    private final int total;

    ProgressCounterCallback(JunkStandardFragment delegate,
            AtomicInteger counter, int total) {
        this.this$ = delegate;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public void onStart(int type) {
    }

    @Override
    public void onComplete(int type, Object result) {

        // Type 128 maps to message 4, type 32 to 25 and type 1 to 3; any other type posts nothing
        // here but is still counted.
        if (type == 128) {
            this$.handler.sendMessage(this$.handler.obtainMessage(
                    4, 0, 0, null));
        } else if (type == 32) {
            this$.handler.sendMessage(this$.handler.obtainMessage(
                    25, 0, 0, null));
        }else if (type == 1) {
            this$.handler.sendMessage(this$.handler.obtainMessage(
                    3, 0, 0, null));
        }

        // the last finished scan task reports that all are done
        if (counter.addAndGet(1) == total) {
            // The equality test fires only once: with total 3, the third finish sends 42 and any
            // later finish does not.
            this$.handler
                    .sendEmptyMessage(42);
        }

    }

    @Override
    public void onProgress(int type, Object status) {

    }

    @Override
    public void onResult(int type, Object result) {

        // Null results and results that are not JunkInfoBase are dropped.
        if(result == null || !(result instanceof JunkInfoBase)){
            return;
        }

        JunkInfoBase base = (JunkInfoBase)result;

        this$.handler.sendMessage(this$.handler
            .obtainMessage(500,
                    0, 0, base));

    }

}
