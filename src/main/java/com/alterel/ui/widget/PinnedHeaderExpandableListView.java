/*
 * Keeps the current group's header pinned at the top of an ExpandableListView, pushes it up as the
 * next group's header scrolls into it, and forwards taps on it to the adapter. The adapter must
 * implement ExpandableAdapterCallback, which reports the header state, fills the header for a
 * group and receives header taps. Each layout pass calls updatePinnedHeader with the first visible
 * row to set visibility, vertical offset and alpha. dispatchDraw paints an optional background,
 * then the rows, then the header last so it covers them, and the touch methods hit-test the header
 * at its current drawn position.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.alterel.ui.resultpage.anim.ObjectAnimation;
import com.alterel.ui.style.ListViewStyler;

public class PinnedHeaderExpandableListView extends ExpandableListView {
	private boolean touchMoveEnabled = true;
	private View pinnedHeader;
	private int headerWidth;
    private int headerHeight;
    /**
     * Top inset added to every header bound and touch check; headerOffset holds the push-up shift,
     * which is zero or negative.
     */
    private int headerTop;
    private int headerOffset;
	private boolean pinnedHeaderVisible;
	private ExpandableAdapterCallback headerAdapter;
	/**
	 * When set, drawHeaderBackground shifts the background vertically by its current value.
	 */
	ObjectAnimation translationProvider;
	Animation.AnimationListener animationListener;
	private float downX;
	private float downY;
	private Drawable noListHeaderBg;

	private boolean headerClickEnabled = true;
	
	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		init();
	}
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

	public void setEnableHeaderClick(boolean enable) {
		headerClickEnabled = enable;
	}

    /**
     * When false, dispatchTouchEvent consumes every event without passing it on.
     */
    private boolean dispatchEnabled = true;

    private void init() {
        try {
      	  // Any failure while styling is swallowed, so construction still completes.
      	  ListViewStyler.apply(this);
        } catch (Throwable e) {
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    public void setNoListHeaderBg(Drawable d) {
        noListHeaderBg = d;
        invalidate();
    }

    public void setPinnedHeaderView(View view) {
		pinnedHeader = view;
		
		if (pinnedHeader != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
		
	public View getPinnedHeaderView() {
		return pinnedHeader;
	}
	
	public void setPinnedHeaderVisible(boolean visible) {
		pinnedHeaderVisible = visible;
	}
	
	public boolean isPinnedHeaderVisible() {
		return pinnedHeaderVisible;
	}

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException unless the adapter also implements
        // ExpandableAdapterCallback.
        this.headerAdapter = (ExpandableAdapterCallback) adapter;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.headerAdapter = (ExpandableAdapterCallback) adapter;
    }
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // Measured with the list's own specs; refreshHeaderView measures again at the inner
            // width once a group is bound.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            
            headerWidth = pinnedHeader.getMeasuredWidth();
            headerHeight = pinnedHeader.getMeasuredHeight();
        }
    }
        
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            int pos = getFirstVisiblePosition();
            updatePinnedHeader(pos);
        }
    }
    
    public void updatePinnedHeader(int firstVisPos) {
        if (headerAdapter == null || pinnedHeader == null) {
            return;
        }
        
        // The flat row becomes a packed group and child position; a group of -1 means the row is
        // not in any group, and the header is left unchanged.
        long flatPostion = getExpandableListPosition(firstVisPos);
        int groupPostion = getPackedPositionGroup(flatPostion);
        if (groupPostion == -1) {
            return;
        }
        headerOffset = 0;
        
        int nextPos = -1;
        if (groupPostion + 1 < headerAdapter.getGroupCount()) {
            // nextPos is the flat row of the next group's header, or -1 when the current group is
            // the last.
            nextPos = getFlatListPosition(getPackedPositionForGroup(groupPostion + 1));
        }
        
        // header state: 0 gone, 1 visible, 2 pushed up
        int state = headerAdapter.getHeaderState(groupPostion + 1, firstVisPos);
        // Pushing up only applies when the next group's header is the row right after the first
        // visible one; otherwise state 2 falls back to a plain pinned header.
        if (nextPos != firstVisPos + 1) {
            if (state == 2) {
                state = 1;
            }
        }
        switch (state) {
            case 0: {
                pinnedHeaderVisible = false;
                break;
            }
            case 1: {                
                refreshHeaderView(pinnedHeader, groupPostion, 0xFF);
                pinnedHeader.layout(0, headerTop, headerWidth, headerHeight + headerTop);
                 
                pinnedHeaderVisible = true;
                break;
            }
            case 2: {
                View firstView = getChildAt(0);
                if (firstView == null) {
                	pinnedHeader.layout(0, headerTop, headerWidth, headerHeight + headerTop);
                    pinnedHeaderVisible = true;
                    break;
                }
                int bottom = firstView.getBottom();
                int pinnedHeaderHeight = pinnedHeader.getHeight();         
                int y;
                int alpha;
                // Example: header height 60, headerTop 0 and the first row's bottom at 40 give y =
                // -20 and alpha = 40 * 255 / 60 = 170, so the header moves up 20 pixels. A zero
                // height keeps alpha at 255 and avoids dividing by zero.
                if (bottom < pinnedHeaderHeight + headerTop) {
                    y = (bottom - pinnedHeaderHeight) - headerTop;
    	            if (pinnedHeaderHeight == 0) {
    	                alpha = 0xFF;
    	            } else {
    	            	alpha = ((pinnedHeaderHeight + y) * 0xFF) / pinnedHeaderHeight;
    	            }                      
                } else {
                    y = 0;
                    alpha = 0xFF;
                }
                refreshHeaderView(pinnedHeader, groupPostion, alpha);
                pinnedHeader.layout(0, y + headerTop, headerWidth, headerHeight + y + headerTop);
                pinnedHeaderVisible = true;
                // Stored so onTouchEvent tests the header where it is actually drawn.
                headerOffset = y;
                
                break;
            }
        }

    }

    
    private void refreshHeaderView(View view, int groupPostion, int alpha) {
        if (null == headerAdapter) {
            return;
        }
        // The adapter fills the header with the group's data before it is measured; pinnedHeader
        // must have layout params here or the next lines throw.
        headerAdapter.configureHeader(pinnedHeader, groupPostion);
        ViewGroup.LayoutParams lp = pinnedHeader.getLayoutParams();
        int heightMode = MeasureSpec.getMode(lp.height);
        int heightSize = MeasureSpec.getSize(lp.height);
        
        // The width spec is exact: list width minus list padding, so the header spans the content
        // area.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        measureChild(pinnedHeader, widthSpec, heightSpec);
        headerWidth = pinnedHeader.getMeasuredWidth();
        headerHeight = pinnedHeader.getMeasuredHeight();
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Order matters: background first, then rows, then the pinned header, so the header stays
        // above whatever row scrolls under it.
        drawHeaderBackground(canvas);
        super.dispatchDraw(canvas);
        if (pinnedHeaderVisible && pinnedHeader != null) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }
    
    @Override
    public int getPositionForView(View view) {
        // The header is drawn by the list but is not an adapter row, so it reports no position.
        if (view == pinnedHeader) {
            return -1;
        }
        return super.getPositionForView(view);
    }

    boolean drawFirstChildOnly;
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != null) {
            // With drawFirstChildOnly set, every child except the first is skipped while the call
            // still returns true.
            if (drawFirstChildOnly) {
                   if (child == getChildAt(0)) {
                      return super.drawChild(canvas, child, drawingTime);
                   } else {
                        return true;
                   }
            } else {
                  return super.drawChild(canvas, child, drawingTime);
            }
        }
        
        return true;
    }
    
    private void drawHeaderBackground(Canvas canvas) {
        if (noListHeaderBg != null) {
        	int top = 0;
        	
        	// While the first row is the top of the list, the background starts below it; once the
        	// list scrolls, it fills from the top.
        	if (getFirstVisiblePosition() == 0 && getChildAt(0) != null) {
        		top = getChildAt(0).getBottom();
        	}
        	
            noListHeaderBg.setBounds(0, top, getWidth(), getHeight());
            canvas.save();
            if (translationProvider != null) {
	            canvas.translate(0, translationProvider.getValue());
            }
            canvas.clipRect(noListHeaderBg.getBounds());
            noListHeaderBg.draw(canvas);
            canvas.restore();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pinnedHeaderVisible) {
            // Header box: vertically above topY and up to bottomY inclusive, horizontally from the
            // left edge to headerWidth.
            int offsetY = headerOffset + headerTop;
            int topY = offsetY;
            int buttomY = offsetY + headerHeight;
			switch (ev.getAction()) {
        		case MotionEvent.ACTION_DOWN: {
        			downX = ev.getX();
        			downY = ev.getY();
        			if (headerClickEnabled && downX <= headerWidth && downY <= buttomY && downY > topY) {
        	        	// Consuming the down keeps the gesture with this view, so the matching up
        	        	// arrives here.
        	        	return true;
        			}
        			break;
        		} 
        		case MotionEvent.ACTION_UP: {
        			float upX = ev.getX();
        			float upY = ev.getY();

        			float deltaX = Math.abs(upX - downX);
        			float deltaY = Math.abs(upY - downY);
        			
        			// A tap counts only if the up lands inside the header and the finger moved no
        			// more than the header's width and height in either direction; the adapter
        			// then gets the up coordinates.
        			if (headerClickEnabled && upX <= headerWidth && upY <= buttomY && upY > topY &&
        				deltaX <= headerWidth && deltaY <= headerHeight) {
        	            if (pinnedHeader != null) {
        	            	headerAdapter.onHeaderTouch(pinnedHeader, upX, upY);
        	            }
        	            return true;
        			}
        			break;
        		}
			}
        }
		
    	boolean result = false;
		try
		{
			// Any exception from the base handler is swallowed and reported as not handled.
			result = super.onTouchEvent(ev);
		} catch (Exception ex) {
			result = false;
		}
        return result;
    }
    

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	boolean result = false;
        switch (ev.getAction()) {
    		case MotionEvent.ACTION_DOWN: {
    			downX = ev.getX();
    			downY = ev.getY();
    			
    			int pinndedHeight = headerHeight;
    			
    			// While the header is shown, its laid-out bottom replaces its measured height as
    			// the lower bound of the hit area.
    			if (pinnedHeaderVisible && pinnedHeader != null) {
    				pinndedHeight = pinnedHeader.getBottom();
    			}
    			
    			if (headerClickEnabled && downX <= headerWidth && downY <= (pinndedHeight + headerTop) && downY > headerTop) {
    	            result = true;
    	            break;
    			}
    		}

    		// A down outside the header falls through into this case with no break, so the base
    		// list still handles it.
    		default: {
    	        result = super.onInterceptTouchEvent(ev);
    		}
        }
        
        return result;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touchMoveEnabled false, move events are consumed and dropped, stopping scrolls
        // while down and up events still pass.
        if ((ev.getAction() == MotionEvent.ACTION_MOVE) && !touchMoveEnabled) {
            return true;
        }

        if (!dispatchEnabled) {
        	return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    public void setTouchMoveEnabled(boolean enabled) {
    	touchMoveEnabled = enabled;
    }
}
