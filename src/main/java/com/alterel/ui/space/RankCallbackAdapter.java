/*
 * Bridges SdRank scan events to an SdInfoCallback. Each of the four state events reports a fixed
 * stage number, 1 to 4, but only when its running argument is false. The item-update event hands
 * its result strings to a RankResultTask on the background handler. Every event is dropped once
 * the owning collector's running flag has been cleared by stopScan.
 */
package com.alterel.ui.space;

import com.alterel.watcher.BackgroundThread;

class RankCallbackAdapter implements SdcardScanCallback {
    final SdCardInfoCollector owner;
    final SdInfoCallback callback;
    
    RankCallbackAdapter(final SdCardInfoCollector owner
            , final SdInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFinished(boolean running) {
        if (!owner.running) {
            return;
        }
        
        if (callback != null && !running) {
            callback.onStage(1);
        }
    }
    

    @Override
    public void onVisibilityChanged(boolean running) {
        if (!owner.running) {
            return;
        }
        
        if (callback != null && !running) {
            callback.onStage(2);
        }
    }
    

    @Override
    public void onStatusChanged(boolean running) {
        if (!owner.running) {
            return;
        }
        
        if (callback != null && !running) {
            callback.onStage(3);
        }
    }

    @Override
    public void onPending(boolean running) {
        if (!owner.running) {
            return;
        }
        
        if (callback != null && !running) {
            callback.onStage(4);
        }
    }

    @Override
    public void onItemUpdated(boolean running, final String result, final String speedR, final String speedW) {
        if (!owner.running) {
            return;
        }

        // Parsing runs later on the background handler's thread, not on the thread that delivers
        // this event; the task itself does not recheck the running flag.
        BackgroundThread.getHandler().post(new RankResultTask(this, result, speedR, speedW));
    }
}
