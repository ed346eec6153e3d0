package com.alterel.ui.widget;

import com.alterel.base.SizeFormatter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Counts the junk size on the item's button down while cleaning; the button's tag keeps the
 * shown value so the next step starts from it.
 */
class JunkCleanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MainJunkItemLayout layout;

    JunkCleanUpdateListener(MainJunkItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        layout.getButton(false).setTag(value);
        layout.getButton(false).setText(SizeFormatter.formatSize((long) value));
    }
}
