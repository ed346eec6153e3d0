package com.alterel.processcleaner;

import android.view.View;

import com.c.a.a_2;
import com.c.a.b_2;

class ReleaseAnimationListener implements b_2 {
    final OneTapCleanerActivity activity;

    ReleaseAnimationListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animator) {
        activity.iconContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void d(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        this.activity.iconContainer.setVisibility(View.GONE);
        OneTapCleanerActivity oneTapCleanerActivity = this.activity;
        boolean cleaned = this.activity.cleanModel != null && this.activity.cleanModel.getReleaseMemory() >= 1.0f;
        oneTapCleanerActivity.hasCleaned = cleaned;
        if (this.activity.hasCleaned) {
            this.activity.handler.sendEmptyMessage(3);
        } else {
            this.activity.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void c(a_2 animator) {
    }
}
