/*
 * Adapts an item's untagged callbacks to the engine's ScanListener by tagging each with the item's
 * id; results are also stored in the engine's ResultCollector after the listener sees them.
 */
package com.alterel.boost.boostengine.scan;

class ScanItemListener implements ItemListener {
    final ScanEngine owner;
    final ScanItem item;
    
    ScanItemListener(ScanEngine owner, ScanItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onStart() {
        owner.listener.onStart(item.getId());
    }
    

    @Override
    public void onResult(Object obj) {
        owner.listener.onResult(item.getId(), obj);
        owner.resultCollector.collect(item.getId(), obj);
    }

    @Override
    public void onProgress(Object obj) {
        owner.listener.onProgress(item.getId(), obj);
    }

    @Override
    public void onComplete(Object obj) {
        owner.listener.onComplete(item.getId(), obj);
    }
}
