package com.alterel.ui.widget;

/**
 * The burst that takes the even groups of a CelebrateView's points and hands on to the right one.
 */
class LeftBurst extends Burst {
    LeftBurst(CelebrateView view) {
        super(view);
    }

    @Override
    Burst next() {
        return view.rightBurst;
    }
}
