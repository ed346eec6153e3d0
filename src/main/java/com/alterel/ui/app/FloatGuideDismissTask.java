package com.alterel.ui.app;

/**
 * Posted when a tip window is added: once its display time is over, every tip window goes.
 */
class FloatGuideDismissTask implements Runnable {
    final FloatGuideList owner;

    FloatGuideDismissTask(FloatGuideList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dismissAll();
    }
}
