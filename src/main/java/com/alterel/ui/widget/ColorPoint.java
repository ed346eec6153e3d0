/*
 * Holds one animated dot: its paint, current radius and alpha, and a phase that runs from 0 to
 * period. Each advance applies the current phase's effect to radius and alpha and wraps the phase
 * to 0 once it reaches period; the phase itself moves only through setPhase. computeOffset turns
 * the phase into a non-negative displacement that follows a half sine wave.
 */
package com.alterel.ui.widget;

import android.graphics.Paint;

class ColorPoint {

    private float radius;// 半径
    private Paint paint;
    private int alpha;
    private int value;
    private int period; // 周期
    int index;
    private int phase;
    private float baseRadius;
    final ColorPointMoveLoadingView owner;

    public ColorPoint(ColorPointMoveLoadingView owner, Paint paint, float radius, int alpha, int period, int phase) {
        this.owner = owner;
        this.index = 0;
        this.paint = paint;
        this.radius = radius;
        this.baseRadius = radius;
        this.alpha = alpha;
        this.period = period;
        this.phase = phase;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getRadius() {
        return radius;
    }

    private double computeSine() {
        return Math.sin(Math.PI * phase / period);
    }

    public int computeOffset() {
        double sine = computeSine();
        if (sine < 0) {
            sine = 0;
        }
        // The sine is multiplied by phase, not by a fixed amplitude: with period 40, phase 10
        // gives 7 and phase 20 gives 20.
        this.value = (int) (sine * phase);
        return value;
    }

    public int advance() {
        updateAlpha();

        if (phase < period) {
        } else {
            phase = 0;
        }

        return this.phase;
    }

    private void updateAlpha() {
        // Example with period 80: phases 0–19 grow the radius by stepSize and set alpha to 255,
        // 20–39 shrink it, and from 40 the base radius returns. Alpha drops by 30 per call from 50
        // and rises by 30 from 60, so from 60 to 80 both steps apply when alpha has room both
        // ways.
        if (phase >= period / 2) {
            radius = baseRadius;
            if (phase >= period / 2 + period / 8 && phase <= period) {
                if (alpha - 30 >= 0) {
                    alpha -= 30;
                }
            }

            if (phase >= period - period / 4 && phase <= period) {
                if (alpha + 30 < 255) {
                    alpha += 30;
                }
            }
        } else if (phase >= period / 4) {
            radius -= owner.stepSize;
        } else {
            radius += owner.stepSize;
            alpha = 255;
        }

        paint.setAlpha(alpha);
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }
}
