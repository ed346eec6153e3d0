package com.alterel.ui.widget;

/**
 * The burst that takes the odd groups of a CelebrateView's points and hands on to the left one.
 */
class RightBurst extends Burst {
    RightBurst(CelebrateView view) {
        super(view);
    }

    @Override
    Burst next() {
        return view.leftBurst;
    }
}
