/*
 * Expandable list that checks each touch gesture for a vertical swipe while the list is at its
 * top. ACTION_DOWN records the start point; ACTION_UP or ACTION_CANCEL compares it with the end
 * point and may post a scroll runnable. Every event is still passed on to the superclass. When a
 * scroll comes to rest, the pinned header is updated for the first visible row.
 */
package com.alterel.ui.resultpage.lite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alterel.ui.widget.PinnedHeaderExpandableListView;
import com.alterel.util.ViewUtils;

public class ResultExpandableListView extends PinnedHeaderExpandableListView {

    /**
     * The minimum vertical travel in pixels for a gesture to count as a swipe.
     */
    static final float SWIPE_THRESHOLD = ViewUtils.dp2px(5);
    boolean swiping = false;
    View headerView;
    private float downX2;
    private float downY2;
    private int headerOffset2 = 0;

    public ResultExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResultExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultExpandableListView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY2 = ev.getY();
                downX2 = ev.getX();
                break;

            case MotionEvent.ACTION_UP:
            // A cancelled gesture is judged the same way as a lifted finger.
            case MotionEvent.ACTION_CANCEL:
                handleTouchEnd(ev);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void handleTouchEnd(MotionEvent ev) {
        float upY = ev.getY();
        float upX = ev.getX();

        float deltaY = upY - downY2;
        float deltaX = upX - downX2;

        // The vertical move must exceed the threshold and be larger than the horizontal move.
        // Example: down at (50,100) and up at (60,140) gives deltaY 40 and deltaX 10, so a swipe
        // down is posted if 40px is over the threshold and the list is at its top.
        if (Math.abs(deltaY) > SWIPE_THRESHOLD && Math.abs(deltaY) > Math.abs(deltaX) && isAtListTop()) {
            if (deltaY > 0) {
                onSwipeDown(ev);
            }

            if (deltaY < 0) {
                onSwipeUp(ev);
            }
        }
    }

    /**
     * Position 0 counts as the top; position 2 or more does not; at position 1 the list counts as
     * the top only when the first child's top is below -1, e.g. -20.
     */
    private boolean isAtListTop() {
        boolean result = true;
        int index = this.getFirstVisiblePosition();
        if (index > 1) {
            result = false;
        } else if (index == 1) {
            View childView = this.getChildAt(0);
            if (childView.getTop() >= -1) {
                result = false;
            }
        }

        return result;
    }

    public void onSwipeDown(MotionEvent ev) {
        post(new ScrollToItemRunnable(this));
    }

    public void onSwipeUp(MotionEvent ev) {
        post(new ScrollBelowItemRunnable(this));
    }

    /**
     * Passed every scroll state by the page's scroll listener: once the list comes to rest, the
     * pinned header is set for the row now on top.
     */
    public void onScrollStateChanged(int scrollState) {
        if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    public void setHeaderOffset(int v) {
        this.headerOffset2 = v;
    }

    public void setHeader(View header) {
        this.headerView = header;
    }
}
