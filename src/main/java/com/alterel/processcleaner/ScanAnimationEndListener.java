package com.alterel.processcleaner;

import com.c.a.a_2;
import com.c.a.b_2;

class ScanAnimationEndListener implements b_2 {
    final OneTapCleanerActivity activity;

    ScanAnimationEndListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animator) {
    }

    @Override
    public void d(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void c(a_2 animator) {
    }
}
