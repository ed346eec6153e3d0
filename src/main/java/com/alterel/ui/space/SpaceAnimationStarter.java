package com.alterel.ui.space;

/**
 * Posted from the background thread: starts the storage-card entry's slide-in on the UI thread.
 */
class SpaceAnimationStarter implements Runnable {
    final SaveSpaceActivity activity;

    SpaceAnimationStarter(SaveSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.animateSdcardEntry(true);
                }
            }
        });
    }
}
