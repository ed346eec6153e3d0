package com.alterel.processcleaner;

import com.c.a.a_2;
import com.c.a.b_2;

class DelayedMessageAnimationListener implements b_2 {
    final OneTapCleanerActivity activity;

    DelayedMessageAnimationListener(OneTapCleanerActivity activity) {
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
        this.activity.handler.sendEmptyMessageDelayed(4, 2000);
    }

    @Override
    public void c(a_2 animator) {
    }
}
