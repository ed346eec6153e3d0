/*
 * A result panel that inflates a layout of two icons, a title and a subtitle, lets callers set the
 * two texts, and animates the whole view in and out with nineoldandroids animators. Each animation
 * starts as soon as it is requested and reports to an optional listener, so follow-up work belongs
 * in that listener's callbacks.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;

/**
 * 结果显示视图
 */
public class OnetapResultView extends LinearLayout {
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView titleView;
    private TextView subtitleView;    
    
    public OnetapResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.onetap_clean_result_layout, this);
        leftIcon = (ImageView)findViewById(R.id.result_left_icon);
        rightIcon = (ImageView)findViewById(R.id.result_right_icon);
        titleView = (TextView)findViewById(R.id.result_title);
        subtitleView = (TextView)findViewById(R.id.result_subtitle);
    }
    
    public void setResultText(CharSequence title, CharSequence subtitle) {
        // Null or empty text leaves what the view already shows, so passing null for one argument
        // updates only the other.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }        
    }
    
    public void animateIn(long duration, com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        // The view rises 200 pixels into its layout position while fading from 0.1 to fully
        // opaque; the AnimatorSet gives both the same duration.
        com.nineoldandroids.animation.ObjectAnimator ta = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, 
            "translationY", new float[] {200f, 0});
        com.nineoldandroids.animation.ObjectAnimator aa = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this,
            "alpha", new float[] {.1f, 1f});
        com.nineoldandroids.animation.AnimatorSet aSet = new com.nineoldandroids.animation.AnimatorSet();
        aSet.setDuration(duration);
        aSet.playTogether(ta, aa);
        if (listener != null) {
            aSet.addListener(listener);
        }
        aSet.start();
    }
    
    /**
     * Only alpha changes, from 1 to 0 over the given time. The view keeps its place in the layout.
     */
    public void animateOut(long delay, com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        com.nineoldandroids.animation.ObjectAnimator aa = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, 
            "alpha", new float[] {1f, 0f});
        // The argument named delay is used as the fade's duration, not as a start delay.
        aa.setDuration(delay);
        if (listener != null) {
            aa.addListener(listener);
        }
        aa.start();
    } 
}
