package com.alterel.boost.ui.widget;

import com.c.a.ap;
import com.c.a.aw;

final class ProgressUpdateListener implements aw {

    final BatteryScanningLayout layout;

    ProgressUpdateListener(BatteryScanningLayout layout) {
        this.layout = layout;
    }

    @Override
    public void a(ap animation) {
        float value = (Float) animation.k();
        // Scales the value by the bar's max, e.g. 0.5 × 200 = 100, shown as 50.
        layout.progressBar.setProgress((int) (value * layout.progressBar.getMax()));
        layout.numView.setNumText("" + layout.progressBar.getPercent());
    }

}
