package com.alterel.boost.boostengine.scan;

/**
 * Process-wide relay of scan results: every result an item reports is passed on to the listener
 * of the engine that waits for that same item to finish in another run.
 */
public class ResultCollector {
    private static final ResultCollector instance = new ResultCollector();
    private volatile ScanListener listener;

    public static ResultCollector getInstance() {
        return instance;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void collect(int item, Object obj) {
        ScanListener l = this.listener;
        if (l != null) {
            l.onResult(item, obj);
        }
    }
}
