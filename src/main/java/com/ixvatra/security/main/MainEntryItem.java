/*
 * Base for main-screen entries. Each entry holds an id, order, color, summary text and icon, all
 * fixed at construction, and subclasses supply performAction.
 */
package com.ixvatra.security.main;

import android.graphics.drawable.Drawable;

public abstract class MainEntryItem {
    final BaseActivity activity;
    /**
     * These defaults never survive, because the only constructor overwrites every one of them.
     */
    private int mId = 1;
    private int mOrder = 1;
    private int mColor = 1;
    private String mSummary = "";
    private Drawable mIcon = null;

    public abstract void performAction();

    public int getId() {
        return this.mId;
    }

    public int getOrder() {
        return this.mOrder;
    }

    public int getColor() {
        return this.mColor;
    }

    public String getSummary() {
        return this.mSummary;
    }

    public Drawable getIcon() {
        return this.mIcon;
    }

    public MainEntryItem(BaseActivity activity, int id, int order, int color, String summary, int iconSrcId) {
        this.activity = activity;
        this.mId = id;
        this.mOrder = order;
        this.mColor = color;
        this.mSummary = summary;
        // The icon is loaded from the resource id right away, so the activity must be non-null and
        // iconSrcId must name an existing drawable, or construction throws.
        this.mIcon = activity.getResources().getDrawable(iconSrcId);
    }
}
