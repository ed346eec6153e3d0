/*
 * A title bar built from a layout resource, with back and menu controls whose clicks are passed to
 * one TitleClickListener as BACK or MENU. The back button and the back area around it share one
 * touch listener, given both views and two colours, for press feedback. setViewAlpha sets a view's
 * alpha on API levels that support it.
 */
package com.alterel.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;

/**
 * Handles clicks for its own child views and passes on only the ones it recognises.
 */
public class FlatTitleLayout extends RelativeLayout implements View.OnClickListener {
    /** What was tapped in the title bar. */
    public enum ClickType { BACK, MENU }

    private TextView titleView;
    private ImageButton menuButton;
    private TitleClickListener titleClickListener;

    public FlatTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.flat_title_layout, this);
        // Sizes itself to full width and content height whatever the parent layout asked for.
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Transparent so the screen behind shows through the title bar.
        setBackgroundColor(Color.TRANSPARENT);
        initViews();
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        titleClickListener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMenuVisibility(int visibility) {
        menuButton.setVisibility(visibility);
    }

    public ImageButton getMenuButton() {
        return menuButton;
    }

    /**
     * Views it does not recognise leave clickType null, and nothing is reported for them.
     */
    @Override
    public void onClick(View view) {
        ClickType clickType = null;
        switch (view.getId()) {
            // Both the back icon and its surrounding area count as BACK, so a tap anywhere in that
            // region goes back.
            case R.id.backIb:
            case R.id.backLayout:
                clickType = ClickType.BACK;
                break;
            case R.id.menuIb:
                clickType = ClickType.MENU;
                break;
        }
        // Clicks are dropped quietly when no listener is set.
        if (clickType != null && titleClickListener != null) {
            titleClickListener.onTitleClick(clickType);
        }
    }

    /**
     * The view lookups depend on flat_title_layout having been inflated into this layout first,
     * which the constructor does.
     */
    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.titleTv);
        menuButton = (ImageButton) this.findViewById(R.id.menuIb);
        menuButton.setOnClickListener(this);

        View backView = this.findViewById(R.id.backIb);
        backView.setOnClickListener(this);
        View layoutView = this.findViewById(R.id.backLayout);
        layoutView.setOnClickListener(this);

        int mTransparentColorId = getResources().getColor(R.color.transparent);
        int mBackShowColorId = getResources().getColor(R.color.back_background);
        // One listener instance is shared by both back views and given the two colour values
        // resolved from resources.
        FreqStartNotifyItem onTouchListener = new FreqStartNotifyItem(this, backView, layoutView, mBackShowColorId, mTransparentColorId);

        backView.setOnTouchListener(onTouchListener);
        layoutView.setOnTouchListener(onTouchListener);
    }

    /**
     * setAlpha exists only from Honeycomb onward, so older versions get no change instead of a
     * missing-method failure.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void setViewAlpha(View target, float alpha) {
        // A null target is ignored.
        if (target != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            target.setAlpha(alpha);
        }
    }

}
