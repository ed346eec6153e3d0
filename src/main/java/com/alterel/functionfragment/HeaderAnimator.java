package com.alterel.functionfragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.alterel.boost.R;

/**
 * Moves the page header between its stages. Stage 1, after the scan: the header shrinks to its
 * list height, then the found junk is listed (message 111). Stage 2, the clean: the header counts
 * the selected size down, then the clean runs.
 */
class HeaderAnimator {
    final JunkStandardFragment this$;
    private int stage = 0;
    private ValueAnimator animator;

    HeaderAnimator(JunkStandardFragment delegate) {
        this$ = delegate;
    }

    void start(int stage) {
        this.stage = stage;
        if (stage == 2) {
            this$.headerDrawView.animateSize(this$.getTotalSize());
            finish();
            return;
        }
        int from = this$.contentContainer.getLayoutParams().height;
        int to = this$.getResources().getDimensionPixelSize(R.dimen.junk_flipper_showed_height);
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((Integer) animation.getAnimatedValue(), animation.getAnimatedFraction());
                if (animation.getAnimatedFraction() >= 1f) {
                    finish();
                }
            }
        });
        animator.start();
    }

    /**
     * Sets the header's height; fraction is how far the move has come, and fades the total in.
     */
    void setHeight(int height, float fraction) {
        ViewGroup.LayoutParams lp = this$.contentContainer.getLayoutParams();
        lp.height = height;
        this$.contentContainer.setLayoutParams(lp);
        this$.contentContainer.setAlpha(Math.max(0.3f, fraction));
    }

    /**
     * Ends the running stage at once and starts what follows it.
     */
    void finish() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        int done = stage;
        stage = 0;
        if (done == 1 || done == 0) {
            this$.handler.sendEmptyMessage(111);
        } else if (done == 2) {
            this$.runClean();
        }
    }
}
