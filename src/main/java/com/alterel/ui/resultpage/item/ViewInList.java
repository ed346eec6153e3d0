/*
 * Base view for list items that defer their internal layout to just before drawing. requestRefresh
 * sets needsLayout and invalidates the view. An InvalidateOnPreDraw listener, registered while the
 * view is attached, then calls layoutChildren once before the next frame. Measuring turns
 * non-exact specs into unspecified ones, so wrap-sized views take their suggested minimum size.
 */
package com.alterel.ui.resultpage.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewInList extends View{

    /**
     * Starts true so the first pre-draw after attaching runs layoutChildren once.
     */
    boolean needsLayout = true;
    private final InvalidateOnPreDraw preDrawListener = new InvalidateOnPreDraw(this);

    public ViewInList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewInList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewInList(Context context) {
        super(context);
    }

    // Registered while attached only, so a detached view is not kept by the window's observer.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerPreDrawListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    void registerPreDrawListener(){
        ViewTreeObserver mt = this.getViewTreeObserver();
        mt.addOnPreDrawListener(preDrawListener);
    }

    /**
     * No-op by default; subclasses compute drawable bounds and cached geometry here.
     */
    void layoutChildren(){}

    void requestRefresh(){
        needsLayout = true;
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED, View's default sizing uses getSuggestedMinimumWidth instead of the
        // parent's limit: an AT_MOST 500 spec with a suggested width of 156 measures 156, not 500.
        if( wMode != MeasureSpec.EXACTLY ) widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        if( hMode != MeasureSpec.EXACTLY ) heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
