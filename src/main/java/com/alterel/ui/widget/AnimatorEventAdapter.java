/*
 * Lets a caller react to a nineoldandroids Animator by overriding only the callbacks it needs;
 * each of the four callbacks here does nothing, so any event left unoverridden is ignored.
 */
package com.alterel.ui.widget;

/** Listener with empty implementations of all callbacks. */
public class AnimatorEventAdapter implements com.nineoldandroids.animation.Animator.AnimatorListener {
    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }
}
