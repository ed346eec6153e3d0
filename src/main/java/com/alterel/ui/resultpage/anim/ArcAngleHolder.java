package com.alterel.ui.resultpage.anim;

import android.view.View;

/**
 * Turns a gauge's progress (0 to 1) into the angle of its pointer, between the lowest and the
 * highest angle; a target view, if given, is redrawn on each change.
 */
public class ArcAngleHolder {
    private final float maxAngle;
    private final float minAngle;
    private float progress;
    private float angle;
    private final View target;

    public ArcAngleHolder(float maxAngle, float minAngle, float progress, float angle, View target) {
        this.maxAngle = maxAngle;
        this.minAngle = minAngle;
        this.progress = progress;
        this.angle = angle;
        this.target = target;
    }

    /** Progress is kept within 0 and 1; 0 gives the lowest angle and 1 the highest. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        angle = minAngle + (maxAngle - minAngle) * this.progress;
        if (target != null) {
            target.invalidate();
        }
    }

    public float getAngle() {
        return angle;
    }
}
