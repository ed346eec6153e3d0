/*
 * Wraps an Android Animation that tweens a float from one value to another and exposes it as a
 * FloatSource. The host view is invalidated on every change so its drawing can read the latest
 * value.
 */
package com.alterel.ui.resultpage.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ObjectAnimation extends Animation implements FloatSource {

    float value;
    View view;
    float from, to;

    public ObjectAnimation(View view, float from, float to) {
        if(view == null) throw new NullPointerException("ObjectAnimation(), view can't be null");

        this.view = view;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the interpolated time: from 0 to 100 at time 0.25 gives 25; the view is
        // redrawn only when the value actually moves.
        float v = from + (to - from) * interpolatedTime;
        if( v != value) {
            value = v;
            view.invalidate();
        }
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        return value;
    }

}
