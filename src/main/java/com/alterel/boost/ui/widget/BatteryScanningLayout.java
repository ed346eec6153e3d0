/*
 * Scanning panel that pairs a BatteryProgressBar with a LiteNumView showing the percent.
 * startScanning stores the callback and runs one accelerating 0-to-1 ValueAnimator. On each frame
 * ProgressUpdateListener pushes progress and percent text into both child views, and
 * ScanAnimatorListener calls the stored callback when the animation ends.
 */
package com.alterel.boost.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alterel.boost.R;

public class BatteryScanningLayout extends RelativeLayout {

    /**
     * Animation length in milliseconds; setDuration only replaces it with a positive value.
     */
    private long duration = 3000;

    LiteNumView numView;

    BatteryProgressBar progressBar;

    ScanCallback callback;


    public BatteryScanningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化进度条和数字显示的控件；
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.boost_tag_app_standby_scanning_layout, this);
        progressBar = (BatteryProgressBar) findViewById(R.id.battery_item_progress);
        numView = (LiteNumView) findViewById(R.id.battery_item_num_view);
    }

    /**
     * 可选, 设置动画时间
     */
    public void setDuration(long duration) {
        if (duration > 0) {
            this.duration = duration;
        }
    }


    /**
     * 必选, 开始扫描动画;
     */
    public void startScanning(ScanCallback callback) {
        // Stored before the animator starts, since ScanAnimatorListener reads it from this field
        // on end.
        this.callback = callback;
        playProgressAnimation();
    }


    private void playProgressAnimation() {
        numView.setNumFontSize(60.0f);
        numView.setRightTopFontSize(22.0f);
        numView.setRightTopText("%");
        // A max of 200 gives the bar finer steps, while getPercent still reports 0 to 100.
        progressBar.setMax(200);
        // Animated fraction from 0 to 1; ProgressUpdateListener multiplies it by the bar's max.
        ValueAnimator animator = ObjectAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        // Both listeners read progressBar, numView and callback through this layout's
        // package-visible fields.
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new ScanAnimatorListener(this));
        animator.start();
    }


}
