/*
 * Mutable ratio, text, arrow and view-type values for building a TipsConfiguration; clone makes a
 * shallow field copy. viewType starts null, and a tip built with a null viewType shows nothing.
 */
package com.alterel.ui.app;

public class TipsSettings implements Cloneable{

    public float widthRatio;
    public float heightRatio;

    public int textResId;

    public boolean arrowUp;

    public FloatGuideList.VIEW_TYPE viewType;

    public TipsSettings() {
        super();
        heightRatio = 0;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

}
