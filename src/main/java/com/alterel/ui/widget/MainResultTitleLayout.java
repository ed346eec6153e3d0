/*
 * A result-screen title bar that inflates its own layout, plays an overshooting move-in animation
 * on a crown image, and passes two events to whoever registered for them: the end of that
 * animation and taps on the share title. Both listeners are plain fields read when the event
 * fires, so they may be set after construction; with none set, the event is dropped.
 * isPointInShare lets a caller that handles touches itself hit-test raw screen coordinates against
 * the share title.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;

public class MainResultTitleLayout extends RelativeLayout {
	
	private ImageView crownImage;
	CelebrateView celebrateView;
	private TextView goalText;
	private TextView shareTitle;
	private Context context;
	
	OptionListener optionListener = null;
	OnCrownAnimFinishListener crownAnimFinishListener;

	public MainResultTitleLayout(Context context) {
		this(context, null);
	}
	
	public MainResultTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with this view as root attaches the layout's children directly, so initViews
		// can find them by id right after.
		LayoutInflater.from(context).inflate(R.layout.main_result_title, 
				this);
		initViews();
	}
	
	private void initViews() {
		crownImage = (ImageView) findViewById(R.id.crown);		
		celebrateView = (CelebrateView) findViewById(R.id.celebrate);
		goalText = (TextView) findViewById(R.id.goal);
		shareTitle = (TextView) findViewById(R.id.result_title_share);
        
        // The typeface is created from an asset on every construction and applied only to the goal
        // text; a missing asset file makes createFromAsset throw here.
        Typeface robotoBlack = Typeface.createFromAsset(context.getAssets(), 
        		"fonts/GothamBook_number.ttf");
        goalText.setTypeface(robotoBlack);
        
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.main_crwon_move_in);
        anim.setInterpolator(new OvershootInterpolator());
        // setAnimation attaches the animation without starting it, so the listener added below is
        // in place before any frame of it runs.
        crownImage.setAnimation(anim);
        crownImage.setVisibility(View.VISIBLE);
        anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The finish listener is optional and can be assigned at any time through
				// setOnCrownAnimFinishListener, hence the null check at the moment the animation
				// ends.
				if (crownAnimFinishListener != null) {
					crownAnimFinishListener.onCrownAnimEnd();
				}
			}
		});
        
        shareTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (optionListener != null) {
					optionListener.onShareClicked();
				}
			}
		});        
	}
	
    /**
     * 清除分享按钮上的图标
     */
    public void clearShareDrawables() {
        if(shareTitle != null) {
        	// Passing null for all four sides removes the left, top, right and bottom drawables in
        	// one call.
        	shareTitle.setCompoundDrawables(null, null, null, null);
        }
    }
    
    /**
     * Hit test in screen coordinates, matching getLocationOnScreen, so callers pass raw event
     * coordinates rather than view-local ones. The box is half-open: with the title at (100, 50)
     * and 200 by 40 pixels, x from 100 up to 299 and y from 50 up to 89 count, while x equal to
     * 300 does not. Returns false when shareTitle is null.
     */
    public boolean isPointInShare(float x, float y) {
    	boolean result = false;
    	if (shareTitle != null) {
    		int[] location = new int[2];
    		shareTitle.getLocationOnScreen(location);
    		// A single-pass loop whose breaks act as early exits, leaving result false at the
    		// first edge check that fails.
    		do {
    			if (x < location[0]) {
    				break;
    			}
    			if (y < location[1]) {
    				break;
    			}
    			if (x >= (location[0] + shareTitle.getWidth())) {
    				break;
    			}
    			if (y >= (location[1] + shareTitle.getHeight())) {
    				break;
    			}
    			result =  true;
    		} while (false);
    	}
    	return result;
    }
    
	/********************************** 动画监听接口 start ************************************/
	
	public void setOnCrownAnimFinishListener(OnCrownAnimFinishListener listener) {
		crownAnimFinishListener = listener;
	}
	
	/********************************** 动画监听接口 end **************************************/
	
	/********************************** 点击事件监听 start ***********************************/
	
	public void setOptionListener(OptionListener opl) {
		this.optionListener = opl;
	}
	
	/********************************** 点击事件监听 end *************************************/
}
