package com.alterel.processcleaner;

import android.os.SystemClock;
import android.view.View;

import com.c.a.a_2;
import com.c.a.b_2;
import com.alterel.security.debug.DebugLog;

class AnimationVisibilityListener implements b_2 {
    final OneTapCleanerActivity activity;

    AnimationVisibilityListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animator) {
        this.activity.iconContainer.setVisibility(View.VISIBLE);
        DebugLog.logVerbose("Animation Start : " + (SystemClock.elapsedRealtime() - this.activity.startTime));
    }

    @Override
    public void d(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        DebugLog.logVerbose("Animation End : " + (SystemClock.elapsedRealtime() - this.activity.startTime));
        this.activity.iconContainer.setVisibility(View.GONE);
    }

    @Override
    public void c(a_2 animator) {
    }
}
