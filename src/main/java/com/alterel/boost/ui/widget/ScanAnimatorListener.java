package com.alterel.boost.ui.widget;

final class ScanAnimatorListener implements com.c.a.b_2 {

    final BatteryScanningLayout layout;

    ScanAnimatorListener(BatteryScanningLayout layout) {
        this.layout = layout;
    }

    @Override
    public void a(com.c.a.a_2 animation) {

    }

    @Override
    public void b(com.c.a.a_2 animation) {
        // Forwards to the callback stored by startScanning; it throws if that callback is null.
        this.layout.callback.onAnimationFinished();
    }

    @Override
    public void c(com.c.a.a_2 animation) {

    }

    @Override
    public void d(com.c.a.a_2 animation) {

    }
}
