/*
 * Result-page header view that inflates result_view_header, binds its children once in the
 * constructor and fills them from a ResultEntry in setInfo. The animation methods slide in the
 * icon layout with an IconAnimationListener attached, slide in the number, title and total with a
 * ShareAnimationListener on the total, and stagger four star animations. showIntro and hideIntro
 * show or hide the sliding intro panel and manage the auto-hide task posted for it.
 */
package com.alterel.ui.resultpage.lite;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.ui.resultpage.ResultEntry;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

public class ResultHeader extends RelativeLayout {

    private ResultEntry info;
    private ImageView iconView;
    private TextView titleView;
    private TextView totalView;
    private RelativeLayout iconLayout;
    private RelativeLayout cleanLayout;
    private TextView cleanNumberView;
    private TextView cleanUnitView;
    LinearLayout slidingIntro;
    int slideState = 0;
    ActionCallback listener;
    Runnable autoHideTask = new HeaderSlideRunnable(this);
    Runnable introHideRunnable;

    public ResultHeader(Context context) {
        this(context, null);
    }

    public ResultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.result_view_header, this);
        bindViews();
    }

    /**
     * Must come before showIntro, which reads info.count and does not check whether info is null.
     */
    public void setInfo(ResultEntry info, ActionCallback listener) {
        this.info = info;
        this.listener = listener;
        updateViews();
    }

    private void updateViews() {
        // maxCount is used as a drawable resource id; only positive values are applied, so 0
        // leaves the icon from the layout.
        if (info.maxCount > 0) {
            iconView.setBackgroundResource(info.maxCount);
        }

        // Title.
        this.titleView.setText(info.summary);

        // Clean number.
        if (info.visible) {
            // The typeface is loaded from assets again on every update.
            final Typeface fontFace = Typeface.createFromAsset(MoSecurityApplication.getInstance().getAssets(),
                    "fonts/GothamBook_number.ttf");
            this.cleanNumberView.setTypeface(fontFace);
            this.cleanNumberView.setText(info.detailText);
            this.cleanUnitView.setText(info.footerText);
        } else {
            // Without a number, the button text is shown at 16sp in the number view and the unit
            // view is hidden.
            this.cleanNumberView.setTextSize(16);
            this.cleanNumberView.setText(info.buttonText);
            ViewUtils.setMargins(this.cleanNumberView, ViewUtils.dp2px(5), -3, -3, -3);
            this.cleanUnitView.setVisibility(View.GONE);
        }

        this.totalView.setText(info.hintText);

        // An entry that is not selected loses every compound drawable on the total view.
        if (!info.selected) {
            this.totalView.setCompoundDrawables(null, null, null, null);
        }
    }

    private void bindViews() {
        this.iconView = (ImageView) this.findViewById(R.id.result_header_icon);
        this.titleView = (TextView) this.findViewById(R.id.result_header_title);
        this.totalView = (TextView) this.findViewById(R.id.total);

        this.iconLayout = (RelativeLayout) this.findViewById(R.id.header_icon_layout);
        this.cleanLayout = (RelativeLayout) this.findViewById(R.id.clean_layout);
        this.cleanNumberView = (TextView) this.findViewById(R.id.clean_number);
        this.cleanUnitView = (TextView) this.findViewById(R.id.clean_unit);
        this.slidingIntro = (LinearLayout) this.findViewById(R.id.header_sliding_intro);
    }

    public void startIconAnimation() {
        this.animateIconIn();
    }

    /**
     * The same animation runs on four stars, started 0, 100, 200 and 300 ms apart.
     */
    final void startStarAnimations() {
        AnimationSet star1anim = (AnimationSet) AnimationUtils.loadAnimation(this.getContext(), R.anim.result_start_animation);
        AnimationSet star2anim = (AnimationSet) AnimationUtils.loadAnimation(this.getContext(), R.anim.result_start_animation);
        star2anim.setStartOffset(100);
        AnimationSet star3anim = (AnimationSet) AnimationUtils.loadAnimation(this.getContext(), R.anim.result_start_animation);
        star3anim.setStartOffset(200);
        AnimationSet star4anim = (AnimationSet) AnimationUtils.loadAnimation(this.getContext(), R.anim.result_start_animation);
        star4anim.setStartOffset(300);

        this.findViewById(R.id.first_star).startAnimation(star1anim);
        this.findViewById(R.id.second_star).startAnimation(star2anim);
        this.findViewById(R.id.three_star).startAnimation(star3anim);
        this.findViewById(R.id.four_star).startAnimation(star4anim);
    }

    private void animateIconIn() {
        if (this.iconLayout != null) {
            final Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.result_icon_move_in);
            // The animation is attached rather than started, so it runs when the now-visible
            // layout is next drawn; the listener is added before that happens.
            this.iconLayout.setAnimation(anim);
            iconLayout.setVisibility(View.VISIBLE);
            anim.setAnimationListener(new IconAnimationListener(this));
        }
    }

    final void animateTitleIn() {
        this.cleanLayout.setAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.result_title_move_in));
        this.cleanLayout.setVisibility(View.VISIBLE);

        this.titleView.setAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.result_title_move_in));
        this.titleView.setVisibility(View.VISIBLE);

        // The total view's animation carries the listener, while the number and title get plain
        // copies of the title animation.
        final Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.result_share_move_in);
        animation.setAnimationListener(new ShareAnimationListener(this));

        this.totalView.setAnimation(animation);
        this.totalView.setVisibility(View.VISIBLE);
    }

    /**
     * autoHideTask is posted on this view and introHideRunnable on slidingIntro, so each is
     * removed from its own view's queue before the panel is hidden.
     */
    public void hideIntro() {
        clearAnimation();

        if (slidingIntro != null) {
            removeCallbacks(autoHideTask);

            if (introHideRunnable != null) {
                slidingIntro.removeCallbacks(introHideRunnable);
            }

            slidingIntro.clearAnimation();
            slidingIntro.setVisibility(View.GONE);
        }
    }

    void showIntro() {
        // An entry with fewer than two items shows no intro; a null item list does not stop it.
        if (info != null && info.items != null && info.items.size() < 2) {
            return;
        }

        if (slidingIntro != null) {
            slidingIntro.setVisibility(View.VISIBLE);
        }

        // For counts 1, 2 and 3, autoHideTask runs 200 ms after the panel is shown.
        if (info.count == 2 || info.count == 3 || info.count == 1) {
            postDelayed(autoHideTask, 200);
        }
    }
}
