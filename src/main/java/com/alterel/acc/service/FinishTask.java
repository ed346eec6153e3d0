/*
 * Delayed Runnable from StopListenerImpl that calls resumePending on its AccServiceImpl.
 */
package com.alterel.acc.service;

class FinishTask implements Runnable {

    final StopListenerImpl owner;

    FinishTask(StopListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.resumePending();
    }
}
