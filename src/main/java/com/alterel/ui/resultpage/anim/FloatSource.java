/*
 * Supplies a current float value to whatever reads it.
 */
package com.alterel.ui.resultpage.anim;

public interface FloatSource {
    public float getValue();
}
