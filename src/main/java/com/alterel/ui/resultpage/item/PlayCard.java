/*
 * A RelativeLayout card that paints a state-aware background drawable behind its children. The
 * drawable is loaded at construction and a PlayCardPreDrawListener is attached to the view tree
 * only while the card is in a window. Pressed state is pushed to the drawable when the view's
 * drawable state changes, and dispatchDraw paints the background at the bounds rect before the
 * children.
 */
package com.alterel.ui.resultpage.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.boost.R;

public class PlayCard extends RelativeLayout {

    Drawable background;
    Rect bounds = new Rect();
    /**
     * When false, pressed-state changes are not forwarded to the background drawable.
     */
    boolean updatesState = true;
    PlayCardPreDrawListener preDrawListener;
    /**
     * Clears no paint flags and sets anti-aliasing, dithering and bitmap filtering on everything
     * drawn through the canvas.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PlayCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PlayCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayCard(Context context) {
        super(context);
        init();
    }

    protected void init(){
        // Subclasses overriding init must still set background, since dispatchDraw uses it without
        // a null check.
        background = this.getResources().getDrawable(R.drawable.playcard_bg);
        preDrawListener = new PlayCardPreDrawListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow so the listener holds the card only
        // while it is attached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        Drawable d = background;
        // Skips drawables that have no state list or when state updates are turned off.
        if( d == null || !d.isStateful() || !updatesState) return ;

        // Any non-pressed state, such as focused or selected, maps to the empty state set.
        d.setState(isPressed() ? new int[] {android.R.attr.state_pressed} : new int[0]);
        invalidate();
    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Delegates unchanged to RelativeLayout and returns its result.
        boolean v = super.drawChild(canvas, child, drawingTime);
        return v;
    }

    // Draws the background behind the children; before API 14 it is clipped to its bounds
    @Override
    protected void dispatchDraw(Canvas canvas) {

        // The filter stays set on the canvas, so the children drawn afterwards get the same flags.
        canvas.setDrawFilter(drawFilter);
        // The bounds rect starts empty, so the background is drawn at whatever size it holds at
        // draw time.
        background.setBounds(bounds);
        if( Build.VERSION.SDK_INT < 14 ){
            // The clip stays in force for super.dispatchDraw, so on these versions the children
            // are clipped to the same rect.
            canvas.clipRect(bounds);
            background.draw(canvas);
        } else {
            background.draw(canvas);
        }

        super.dispatchDraw(canvas);
    }
}
