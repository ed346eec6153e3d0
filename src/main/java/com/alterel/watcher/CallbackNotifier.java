/*
 * Runnable that calls the parent's finish callback when run. A null callback makes it do nothing.
 */
package com.alterel.watcher;

class CallbackNotifier implements Runnable {
    
    final AbnormalCpuCallback parent;
    
    CallbackNotifier(AbnormalCpuCallback parent) {
        this.parent = parent;
    }

    public void run() {
        if (this.parent.callback != null) {
            this.parent.callback.onQueryFinished();
        }
    }
}
