/*
 * Runs each engine item in list order on a background thread, reusing state from the shared
 * CacheManager where it can.
 */
package com.alterel.boost.boostengine.scan;

class ScanThread extends Thread {
    final ScanEngine engine;
    
    ScanThread(ScanEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        // 有缓存结果时直接使用，否则执行扫描
        for (ScanItem i : engine.items) {
            if (i.isEnabled()) {
                // A set flag means this id is already running elsewhere, so only a one-shot
                // callback is registered to relay its result.
                if (engine.stateStore.hasFlag(i.getId())) {
                    // 其它地方正在执行这个扫描项，因此这里设置一个回调，等待结果的到达
                    engine.listener.onStart(i.getId());
                    engine.resultCollector.setListener(engine.listener);                   
                    engine.stateStore.addCallback(i.getId(), new SingleShotCallback(this, i));
                } else {
                    if (engine.stateStore.isEntryReady(i.getId())) {
                        // 有结果

                        // 先发出开始动作的通知
                        engine.listener.onStart(i.getId());
                        engine.listener.onProgress(i.getId(),engine.stateStore.getEntry(i.getId()));
                        engine.listener.onComplete(i.getId(),engine.stateStore.getEntry(i.getId()));
                    } else {
                        // Setting the flag before running lets other engines wait on this run
                        // instead of starting a duplicate scan.
                        engine.stateStore.setFlag(i.getId(), true);
                    engine.runItem(i);
                    }
                }
            } else {
                engine.runItem(i);
            }
        }
    }
}
