/*
 * Guide screen for adding the process-cleaner shortcut. onCreate asks TopAppProvider whether the
 * shortcut already exists for the current package. It then binds views, fills in the guide text
 * and shows either the added label or an enabled add button wired to WidgetAddClickListener.
 * Finally it builds the fade animations and the title. The add listener and WidgetPreDrawListener
 * reach into the package-private views, animations and previewWidth, while tapAdded and tapState
 * change only through their setters.
 */
package com.alterel.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.common.TopAppProvider;
import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseFragmentActivity;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;

public class WidgetGuideActivity extends GATrackedBaseFragmentActivity implements TitleClickListener {
    FrameLayout imgLayout;

    ImageView onetapIcon;

    ImageView onetapBg;

    private TextView questionView;

    TextView guideImgTitleView;

    private TextView guideTitleView;
    
    private TextView guideContentView;
    
    private FrameLayout btnLayout;

    Button addTapButton;
    
    TextView addedTapView;
    
    /**
     * Built by startAnimations; these animations are created in this class but started elsewhere.
     */
    AlphaAnimation fadeInAnimation;
    
    AlphaAnimation fadeOutAnimation;

    /**
     * Starts from the TopAppProvider check in onCreate, and WidgetAddClickListener sets it to true
     * after a tap.
     */
    private boolean tapAdded = false;
    
    /**
     * Reset to 0 in onCreate; WidgetAddClickListener sets it to 1.
     */
    private int tapState = 0;
    
    /**
     * 0 until WidgetPreDrawListener measures it on the first drawable frame.
     */
    int previewWidth = 0;

    private static String[] SUPPORTED_BRANDS = {"meizu"};
    
    
    /**
     * Returns true unconditionally.
     */
    public static boolean isSupported() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tapState = 0;
        setContentView(R.layout.activity_widget_guide);
        String pkg = TopAppProvider.getInstance().getCurrentPackage(false);
        // The check uses the current package and the shortcut target, and its answer picks which
        // of the two controls is shown below.
        this.tapAdded = TopAppProvider.getInstance().isShortcutAdded(pkg, TopAppProvider.getShortcutTarget());
        bindViews();
        setupGuide();
        if (this.isTapAdded()) {
            addedTapView.setVisibility(View.VISIBLE);
            addedTapView.setText(R.string.tap_added);
            addTapButton.setVisibility(View.GONE);
            addTapButton.setEnabled(false);
        } else {
            addTapButton.setEnabled(true);
            addTapButton.setText(R.string.tap_add);
            // The listener is attached only when no shortcut exists, so the added state has no tap
            // handling.
            addTapButton.setOnClickListener(new WidgetAddClickListener(this));
            addedTapView.setVisibility(View.GONE);
            addTapButton.setVisibility(View.VISIBLE);
        }
        // Only builds the animations, which must exist before the add listener starts the
        // fade-out.
        startAnimations(false);
        initTitle();
    }

    public boolean isTapAdded() {
        return tapAdded;
    }
    
    public void setTapAdded(boolean added) {
        this.tapAdded = added;
    }
    
    public void setTapState(int state) {
        this.tapState = state;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
    }

    private void initTitle() {
        FlatTitleLayout title = (FlatTitleLayout)findViewById(R.id.widget_title_layout);
        title.setBackgroundResource(R.drawable.task_title_repeat);
        title.setMenuVisibility(View.GONE);
        title.setTitle(getResources().getString(R.string.widget_guide_title));
        title.setOnTitleClickListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetGuideActivity.class);
        context.startActivity(intent);
    }
    
    private void bindViews() {
        imgLayout = (FrameLayout) findViewById(R.id.imgLayout);
        questionView = (TextView) findViewById(R.id.questionTv);
        guideImgTitleView = (TextView) findViewById(R.id.guideImgTitleTv);
        // The title over the guide image starts hidden; WidgetPreDrawListener reveals it with the
        // images.
        guideImgTitleView.setVisibility(View.GONE);
        guideTitleView = (TextView)findViewById(R.id.guideTitleTv);
        guideContentView = (TextView)findViewById(R.id.guideContentTv);
        btnLayout = (FrameLayout)findViewById(R.id.btnLayout);
        addTapButton = (Button)findViewById(R.id.addTapBtn);
        addTapButton.getPaint().setFakeBoldText(true);
        addedTapView = (TextView)findViewById(R.id.addedTapBtn);
        onetapIcon = (ImageView) findViewById(R.id.onetap_icon);
        onetapBg = (ImageView) findViewById(R.id.onetap_bg);
        imgLayout.getViewTreeObserver().addOnPreDrawListener(new WidgetPreDrawListener(this));
    }

    private void setupGuide() {
        btnLayout.setVisibility(View.VISIBLE);
        guideTitleView.setText(R.string.ProCleaner_name);
        guideContentView.setText(R.string.tap_click_result);
        questionView.setVisibility(View.VISIBLE);
        questionView.setEnabled(true);
        questionView.setOnClickListener(new WidgetGuideHelpClickListener(this));
    }

    /**
     * Creates two 1000 ms alpha animations that keep their final alpha through setFillAfter. The
     * end listener on fade-out receives hideAnimationOnly, which onCreate passes as false.
     */
    private void startAnimations(boolean hideAnimationOnly) {
        this.fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setFillAfter(true);

        this.fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new WidgetGuideAnimationEndListener(this, hideAnimationOnly));
    }

    @Override
    public void onTitleClick(FlatTitleLayout.ClickType type) {
        // Only BACK is handled; other title click types are ignored.
        switch (type) {
            case BACK:
                onBackPressed();
                break;
        }
    }
}
