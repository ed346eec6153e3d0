package com.alterel.ui.space;

import android.view.View;

import com.alterel.boost.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * After the storage-card entry has slid in, gives it a short zoom when asked to, so it draws the
 * eye.
 */
class SdcardAnimationListener extends AnimatorListenerAdapter {
    final SaveSpaceActivity activity;
    final boolean zoom;

    SdcardAnimationListener(SaveSpaceActivity activity, boolean zoom) {
        this.activity = activity;
        this.zoom = zoom;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!zoom || activity.isFinishing()) {
            return;
        }
        View view = activity.findViewById(R.id.sdcard_insight_sub_layout);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1f));
        set.setDuration(400);
        set.start();
    }
}
