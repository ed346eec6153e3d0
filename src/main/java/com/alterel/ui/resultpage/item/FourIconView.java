/*
 * Draws a list of drawables in one row of equal squares inside a ViewInList. layoutChildren, run
 * from the pre-draw listener, sets each icon's bounds from padding, itemSize and spacing. The
 * suggested minimum size is derived from those same values, and drawing just paints the icons in
 * list order.
 */
package com.alterel.ui.resultpage.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class FourIconView extends ViewInList{

    List<Drawable> icons = new ArrayList<Drawable>();

    public FourIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FourIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FourIconView(Context context) {
        super(context);
        init();
    }

    private void init(){

    }

    /**
     * Both start at 0; bounds and minimum size are derived from them, so they must be set before
     * layout to get visible icons.
     */
    int itemSize;
    int spacing;

    @Override
    void layoutChildren() {

        for(int i=0; i<icons.size(); i++){
            Drawable d = icons.get(i);
            Rect r = new Rect();
            // Icon i starts i steps right of the left padding: with itemSize 40, spacing 8 and
            // padding 10, icon 2 starts at 10 + 48 × 2 = 106.
            r.left = getPaddingLeft() + (itemSize + spacing) * i;
            r.right = r.left + itemSize;
            r.top = getPaddingTop();
            r.bottom = r.top + itemSize;
            d.setBounds(r);
        }

    }

    @Override
    protected int getSuggestedMinimumWidth() {
        int len = icons.size();
        int w = 0;
        // Spacing appears only between icons: 3 icons of 40 with spacing 8 and 10 padding each
        // side give 120 + 16 + 20 = 156; no icons gives 0.
        if( len > 0) w = len * itemSize + (len-1) * spacing + getPaddingLeft() + getPaddingRight();

        return w;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int h = 0;
        if( icons.size() > 0) h = itemSize + getPaddingTop() + getPaddingBottom();
        return h;
    }

    @Override
    public void draw(Canvas canvas) {
        // Calls onDraw directly instead of View.draw, so no view background, scroll handling or
        // foreground is painted.
        this.onDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for(int i=0; i<icons.size(); i++){
            icons.get(i).draw(canvas);
        }
    }


}
