/*
 * Relays a cached result to the engine listener as progress and then completion, at most once per
 * instance.
 */
package com.alterel.boost.boostengine.scan;

import com.alterel.boost.boostengine.cache.CacheCallback;

class SingleShotCallback implements CacheCallback {
    final ScanThread owner;
    final ScanItem item;
    
    private boolean done;
    private Object lock;
    
    SingleShotCallback(ScanThread owner, ScanItem item) {
        this.owner = owner;
        this.item = item;
        
        done = false;
        lock= new Object();
    }    
    
    @Override
    public void onLoaded(Object info) {
        // 只处理第一次回调
        synchronized(lock){
            // Check and set happen together under the lock so concurrent onLoaded calls deliver
            // only once; the listener calls run outside the lock.
            if(done){
                return;
            }
            done = true;
        }
        
        owner.engine.listener.onProgress(item.getId(),info);
        owner.engine.listener.onComplete(item.getId(),info);
        
    }

}
