package com.ixvatra.security.main;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/**
 * Listens to the last item of the main screen's entry animation; when it ends, the engine start
 * task is posted to the main thread, which it needs for the screen's window.
 */
class MainEngineStarter implements Animation.AnimationListener {
    final NewMainActivity activity;

    MainEngineStarter(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler(Looper.getMainLooper()).post(new NewMainEngineStartTask(this));
    }
}
