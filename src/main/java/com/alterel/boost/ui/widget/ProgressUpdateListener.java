/*
 * Frame listener that turns the scan animator's 0-to-1 value into bar progress and the percent
 * text of the layout's number view.
 */
package com.alterel.boost.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class ProgressUpdateListener implements AnimatorUpdateListener {

    final BatteryScanningLayout layout;

    ProgressUpdateListener(BatteryScanningLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Value 0.6 with max 200 gives progress 120. setProgress may ignore it, but getPercent
        // still reports the stored value.
        layout.progressBar.setProgress((int) (value * layout.progressBar.getMax()));
        layout.numView.setNumText("" + layout.progressBar.getPercent());
    }

}
