/*
 * Renders a low-battery saving card: a row of up to four app icons with titles, a reminder block,
 * an optimize button, a bottom button and an achievement timeline. The constructor inflates the
 * layout, wires four icon holders and starts an asynchronous achievement load whose result arrives
 * through onDataLoaded. refreshView fills titles and icons from the battery manager's process list
 * and chooses which blocks are visible from the manager's mode and a stored settings flag. Entry
 * animations chain through listener objects: icons turn grey and shrink, then slide up, while the
 * reminder card is translated; the shared animating, position and duration fields carry state
 * between these steps.
 */
package com.alterel.boost.acc.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.boost.lowbattery.LoadCallback;
import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.base.SizeFormatter;
import com.alterel.dao.AchievementItem;
import com.alterel.prefs.AppSettings;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.process.ProcessModel;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class BatterySaveLayout extends RelativeLayout implements LoadCallback {

    /**
     * Index of the first icon holder; every loop over holders starts here.
     */
    private final int defaultIndex = 0;
    private final int maxAppIcons = 70;
    /**
     * Number of bound holders, set by bindAppIcons to the process count capped at four, so it
     * stays between zero and four.
     */
    private int appCount;
    boolean animating;
    boolean animationRequested;
    boolean dismissed;
    /**
     * Starts at -1 as a "not yet measured" marker; the progress updates do nothing while this or
     * scrollPosition is negative.
     */
    float initialPosition;
    RelativeLayout includeAppIconLayout;
    private LinearLayout cardTvLayout;
    private TextView appIconMoveTitleVice;
    private TextView appIconMoveTitle;
    private Button optimizeButton;
    float scrollPosition;
    private View cardAppIconMoveBottomLine;
    View bottomLine;
    private String statusText;
    /**
     * Length of the entry animation; playEntryAnimation splits it into the four phase durations
     * below.
     */
    private long totalDuration;
    private long scaleDuration;
    private long slideDuration;
    private long staggerDelay;
    private long translateDuration;
    private int layoutHeight;
    LinearLayout cardBottomRemindLayout;
    /**
     * Holds exactly four holders, filled in initViews in screen order; bindAppIcons and the
     * animations index into it up to appCount.
     */
    private ArrayList<AppItemHolder> appItems;
    Context context;
    TimeLineLayout timeLineLayout;
    Button bottomButton;
    boolean shown;
    boolean visible;

    public BatterySaveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        appCount = 0;
        visible = false;
        shown = false;
        animating = false;
        layoutHeight = 0;
        animationRequested = false;
        statusText = "";
        // These defaults equal the split of a 2600 ms total that playEntryAnimation computes:
        // 10/26, 5/26, 2/26 and 5/26 give 1000, 500, 200 and 500.
        totalDuration = 2600;
        scaleDuration = 1000;
        slideDuration = 500;
        staggerDelay = 200;
        translateDuration = 500;
        appItems = new ArrayList<AppItemHolder>();
        scrollPosition = -1f;
        initialPosition = -1f;
        dismissed = false;
        this.context = context;
        // Runs last because it adds holders to appItems and passes this object as a load callback,
        // so the fields above must already exist.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.battery_save_layout, this);
        this.appIconMoveTitleVice = (TextView) findViewById(R.id.appIconMove_tv_title_vice);
        this.cardTvLayout = (LinearLayout) findViewById(R.id.battery_save_card_tv_layout);
        
        AppItemHolder holder = new AppItemHolder(this);
        holder.appIcon = (ImageView) findViewById(R.id.appIcon_1);
        holder.appName = (TextView) findViewById(R.id.appName_1);
        holder.itemLayout = (LinearLayout) findViewById(R.id.appAndTvLayout_1);
        appItems.add(holder);
        holder = new AppItemHolder(this);
        holder.appIcon = (ImageView) findViewById(R.id.appIcon_2);
        holder.appName = (TextView) findViewById(R.id.appName_2);
        holder.itemLayout = (LinearLayout) findViewById(R.id.appAndTvLayout_2);
        appItems.add(holder);
        holder = new AppItemHolder(this);
        holder.appIcon = (ImageView) findViewById(R.id.appIcon_3);
        holder.appName = (TextView) findViewById(R.id.appName_3);
        holder.itemLayout = (LinearLayout) findViewById(R.id.appAndTvLayout_3);
        appItems.add(holder);
        holder = new AppItemHolder(this);
        holder.appIcon = (ImageView) findViewById(R.id.appIcon_4);
        holder.appName = (TextView) findViewById(R.id.appName_4);
        holder.itemLayout = (LinearLayout) findViewById(R.id.appAndTvLayout_4);
        appItems.add(holder);
        
        this.cardBottomRemindLayout = (LinearLayout) findViewById(R.id.cardBottomRemindTextLayout);
        this.includeAppIconLayout = (RelativeLayout) findViewById(R.id.battery_save_include_app_icon_layout);
        this.bottomLine = findViewById(R.id.battery_save_bottome_tv_line);
        this.cardAppIconMoveBottomLine = findViewById(R.id.card_app_icon_move_bottome_line);
        this.appIconMoveTitle = (TextView) findViewById(R.id.appIconMove_tv_title);
        this.optimizeButton = (Button) findViewById(R.id.optimize_btn);
        this.optimizeButton.setBackgroundResource(R.drawable.green_btn_style);
        this.bottomButton = (Button) findViewById(R.id.bottom_btn);
        timeLineLayout = (TimeLineLayout) this.findViewById(R.id.time_line_achievement_list);
        this.appIconMoveTitleVice.getViewTreeObserver().addOnGlobalLayoutListener(
                new BatterySaveGlobalLayoutListener(BatterySaveLayout.this));
        // Registers this view as the LoadCallback, so the loaded achievement list is handed to
        // onDataLoaded.
        LowBatteryManager.getInstance().loadDataAsync(this, System.currentTimeMillis(), 10, true);
    }

    /**
     * Picks timeline entries from two flags: with the achievement shown and no instant effect it
     * adds 2 and, once the interval has passed, 8; with the instant effect it adds 1, plus 4
     * unless the manager's mode is 1; without the achievement it adds only 4.
     */
    public void updateAchievementState(boolean showAchievement, boolean showInstantEffect) {
        if (showAchievement) {
            if (!showInstantEffect) {
                this.timeLineLayout.addEntry(2);
                // Cloud-configured interval in minutes, converted to milliseconds
                long interval = CloudConfig.getIntValue("low_battery", "achievement_time_inter_min", 30) * 60 * 1000L;
                // Milliseconds since the achievement was last shown; with the default of 30
                // minutes the interval is 1,800,000 ms, so entry 8 is added only after more than
                // half an hour.
                long delta = System.currentTimeMillis() - AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getLowBatteryModeAchivementLastShowTime();
                if (delta > interval) {
                    this.timeLineLayout.addEntry(8);
                }
            } else if (LowBatteryManager.getInstance().getMode() == 1) {
                this.timeLineLayout.addEntry(1);
            } else {
                this.timeLineLayout.addEntry(1);
                this.timeLineLayout.addEntry(4);
            }
        } else {
            this.timeLineLayout.addEntry(4);
        }
    }

    /**
     * Spreads the icon row evenly: the first item gets a fixed 60 px left and 30 px top margin,
     * and each later bound item gets a left margin equal to the remaining width divided by the
     * three gaps between four items. For a 720 px row with 120 px items the gap is (720 - 120 -
     * 480) / 3 = 40 px. It reads measured widths, so it only gives useful values after layout.
     */
    final void adjustAppIconMargins() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.appItems.get(this.defaultIndex).itemLayout
                .getLayoutParams();
        params.setMargins(60, 30, 0, 0);
        int m1 = (this.includeAppIconLayout.getWidth() - params.leftMargin * 2 - this.appItems.get(
                this.defaultIndex).itemLayout.getWidth() * 4) / 3;
        // Stores the row's measured height in layoutHeight.
        this.layoutHeight = this.includeAppIconLayout.getHeight();
        this.appItems.get(this.defaultIndex).itemLayout.setLayoutParams(params);
        for (int i = this.defaultIndex + 1; i < this.appCount; i++) {
            params = (RelativeLayout.LayoutParams) this.appItems.get(i).itemLayout.getLayoutParams();
            params.setMargins(m1, 0, 0, 0);
            this.appItems.get(i).itemLayout.setLayoutParams(params);
        }
    }

    public void refreshView() {
        // The level-3 branch below reads the first process, so the list must hold at least one
        // entry there.
        List<ProcessModel> appList = LowBatteryManager.getInstance().getProcesses();
        boolean asusMode = AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).isLowBatteryModelAsusOpened();
        // Mode 1 only swaps the optimize button for the reminder block; titles and icons are
        // neither set nor bound in that case.
        if (LowBatteryManager.getInstance().getMode() == 1) {
            this.optimizeButton.setVisibility(View.GONE);
            this.cardBottomRemindLayout.setVisibility(View.VISIBLE);
        } else {
            if (LowBatteryManager.getInstance().getLowBatteryLevel() == 3) {
                String app = appList.get(this.defaultIndex).getAppName();
                this.appIconMoveTitleVice
                        .setText(Html.fromHtml(this.context
                                .getString(R.string.asus_low_battery_mode_permanent_notify_cpu, app)));
            } else {
                // Caps the count shown in the title at four, matching the number of icon slots:
                // six processes show 4, two show 2.
                int count = appList.size() > 4 ? 4 : appList.size();
                this.appIconMoveTitleVice
                        .setText(Html.fromHtml(this.context.getString(
                                R.string.settings_battery_saver_appicon_move_title, count)));
            }
            // Binds icons before the flag check so both layouts below show the same bound items.
            bindAppIcons(appList);
            if (asusMode) {
                this.includeAppIconLayout.setVisibility(View.VISIBLE);
                this.optimizeButton.setVisibility(View.VISIBLE);
                this.cardBottomRemindLayout.setVisibility(View.INVISIBLE);
                this.appIconMoveTitle.setVisibility(View.VISIBLE);
                this.appIconMoveTitleVice
                        .setTextSize(SizeFormatter.scaleTextSize(this.context, 6f));
                this.appIconMoveTitleVice.getPaint().setFakeBoldText(false);
                this.cardAppIconMoveBottomLine.setVisibility(View.VISIBLE);
                this.includeAppIconLayout.setBackgroundResource(R.drawable.battery_saver_circle_bead);
                this.includeAppIconLayout.setPadding(0, SizeFormatter.dipToPx(this.context, 10f), 0,
                        SizeFormatter.dipToPx(this.context, 15f));
            } else {
                // Without the settings flag the title, row padding and bottom line lose their top
                // spacing, and the reminder block replaces the optimize button.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.appIconMoveTitleVice
                        .getLayoutParams();
                layoutParams.topMargin = 0;
                this.appIconMoveTitleVice.setLayoutParams(layoutParams);
                this.includeAppIconLayout.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) this.cardAppIconMoveBottomLine
                        .getLayoutParams();
                p.topMargin = 0;
                this.cardAppIconMoveBottomLine.setLayoutParams(p);
                this.optimizeButton.setVisibility(View.GONE);
                this.cardBottomRemindLayout.setVisibility(View.VISIBLE);
                this.cardBottomRemindLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new InitialLayoutListener(BatterySaveLayout.this));
            }
        }
        // The bottom button is only considered without the settings flag, and then only when the
        // manager's state is 3 and flag 16 is not set.
        if (!asusMode) {
            if (LowBatteryManager.getInstance().getState() == 3
                    && !LowBatteryManager.getInstance().hasFlag(16)) {
                this.showBottomButton();
            }
        }
    }

    /**
     * Ignores calls while animating is already true. If the icon row is invisible the flag is
     * cleared and nothing runs; if the optimize button is visible it hands off to playAnimation,
     * which keeps the existing durations. Otherwise the phases are recomputed from the given total
     * by integer division: 1300 ms gives 500 ms scaling, 250 ms slide, 100 ms stagger and 250 ms
     * translation.
     */
    public void playEntryAnimation(long duration) {
        if (this.animating == false) {
            this.animating = true;
            if (this.includeAppIconLayout.getVisibility() == View.INVISIBLE) {
                this.animating = false;
                return;
            }
            if (this.optimizeButton.getVisibility() == View.VISIBLE) {
                playAnimation();
                return;
            }
            // Split the total duration across the animation phases
            this.totalDuration = duration;
            this.scaleDuration = this.totalDuration * 10 / 26;
            this.slideDuration = this.totalDuration * 5 / 26;
            this.staggerDelay = this.totalDuration * 2 / 26;
            this.translateDuration = this.totalDuration * 5 / 26;
            startIconAnimations();
        }
    }

    /**
     * Turns the bound icons grey first, then starts their shrink.
     */
    private void startIconAnimations() {
        desaturateIcons();
        scaleIcons();
    }

    /**
     * Each visible bound item gets its own set shrinking it to 60 percent on both axes, started at
     * once; the loop stops at the first holder that is not visible.
     */
    private void scaleIcons() {
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = this.defaultIndex; i < this.appCount; i++) {
            if (this.appItems.get(i).itemLayout.getVisibility() != View.VISIBLE) {
                break;
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.appItems.get(i).itemLayout, "scaleX", 1.0f, 0.6f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.appItems.get(i).itemLayout, "scaleY", 1.0f, 0.6f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(this.scaleDuration);
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.start();
        }
        // The end listener goes only on the set of the last item scaled, so it is tied to the last
        // shrink in the row.
        animatorSet.addListener(new AnimatorEndListener(BatterySaveLayout.this));
    }

    /**
     * Slides the title block and each visible icon up with the same animation resource, keeping
     * the end state through fillAfter. Icon start times are staggered by index: with a 200 ms
     * stagger they begin at 0, 200, 400 and 600 ms.
     */
    final void animateIconsUp() {
        this.cardAppIconMoveBottomLine.setVisibility(View.INVISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.battery_save_animup);
        anim.setFillAfter(true);
        this.cardTvLayout.startAnimation(anim);
        long offset = 0;
        for (int i = this.defaultIndex; i < this.appCount; i++) {
            if (this.appItems.get(i).itemLayout.getVisibility() != View.VISIBLE) {
                break;
            }
            anim = AnimationUtils.loadAnimation(context, R.anim.battery_save_animup);
            anim.setDuration(this.slideDuration);
            anim.setFillAfter(true);
            offset = i * this.staggerDelay;
            anim.setStartOffset(offset);
            this.appItems.get(i).itemLayout.startAnimation(anim);
        }
        // The listener is attached to whichever animation was loaded last: the last visible
        // icon's, or the title block's when no icon is visible.
        anim.setAnimationListener(new ToggleAnimationListener(BatterySaveLayout.this));
    }

    /**
     * Moves the reminder card from its current vertical offset back to zero over
     * translateDuration.
     */
    final void animateCardTranslation() {
        float oldY = this.cardBottomRemindLayout.getTranslationY();
        float newY = this.includeAppIconLayout.getHeight();
        ObjectAnimator translationCard = ObjectAnimator.ofFloat(this.cardBottomRemindLayout,
                "translationY", oldY, 0);
        translationCard.setDuration(this.translateDuration);
        translationCard.addListener(new CardRetractListener(this));
        translationCard.start();
    }

    /**
     * Fades the icon row with fillAfter so it stays hidden, and chains the next step through the
     * listener.
     */
    final void fadeOutIncludeLayout() {
        Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.applock_intl_alpha_out_lowend_applock);
        anim.setFillAfter(true);
        anim.setAnimationListener(new FadeInChainListener(BatterySaveLayout.this));
        this.includeAppIconLayout.startAnimation(anim);
    }

    /**
     * Reverses the slide: the row is made visible again and the reminder card is pushed down by
     * the row height plus its top margin over 800 ms, while each bound icon drops in over 1000 ms
     * at 200 ms steps.
     */
    final void animateIconsDown() {
        long offset = 0;
        this.includeAppIconLayout.setVisibility(View.VISIBLE);
        float oldY = this.cardBottomRemindLayout.getTranslationY();
        float newY = this.includeAppIconLayout.getHeight();
        RelativeLayout.LayoutParams p = (LayoutParams) this.includeAppIconLayout.getLayoutParams();
        ObjectAnimator translationCard = ObjectAnimator.ofFloat(this.cardBottomRemindLayout,
                "translationY", oldY, oldY + newY + p.topMargin);
        translationCard.setDuration(800);
        translationCard.addListener(new BottomButtonListener(BatterySaveLayout.this));
        translationCard.start();
        for (int i = this.defaultIndex; i < this.appCount; i++) {
            Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.battery_save_animdown);
            anim.setDuration(1000);
            offset = 200 * i;
            anim.setStartOffset(offset);
            this.appItems.get(i).itemLayout.startAnimation(anim);
            if (i == this.defaultIndex) {
                // The first icon's animation object is shared with the title block, so both start
                // together.
                this.cardTvLayout.startAnimation(anim);
            }
        }
    }
    
    /**
     * Sets animationRequested before starting the grey-and-shrink sequence, reusing the current
     * phase durations.
     */
    public void playAnimation() {
        this.animationRequested = true;
        startIconAnimations();
    }
    
    private void desaturateIcons() {
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 makes the matrix map each color to grey.
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        for (int i = this.defaultIndex; i < this.appCount; i++) {
            this.appItems.get(i).appIcon.setColorFilter(filter);
        }
    }

    /**
     * Caps binding at four slots; holders beyond the process count keep whatever visibility the
     * inflated layout gave them.
     */
    private void bindAppIcons(List<ProcessModel> appList) {
        this.appCount = (appList.size() <= 4 ? appList.size() : 4);
        for (int i = this.defaultIndex; i < this.appCount; i++) {
            // Icons are loaded by package name through the shared bitmap loader rather than
            // decoded here.
            BitmapLoader.getInstance().loadIcon(this.appItems.get(i).appIcon, appList.get(i).getPackageName(), BitmapLoader.TaskType.INSTALLED_APK);
            this.appItems.get(i).appName.setText(appList.get(i).getAppName());
            this.appItems.get(i).itemLayout.setVisibility(VISIBLE);
        }
    }
    
    /**
     * Called by the battery manager once the asynchronous load from initViews finishes; the list
     * replaces the timeline's entries.
     */
    @Override
    public void onDataLoaded(List<AchievementItem> data) {
        this.timeLineLayout.updateEntries(data);
    }
    
    /**
     * Sets the timeline height to the distance moved since the first measured position, for
     * example 350 - 120 = 230; it does nothing until both positions are non-negative.
     */
    final void updateProgressDelta() {
        if (!(this.scrollPosition < 0.0f || this.initialPosition < 0.0f)) {
            int n = (int) (this.scrollPosition - this.initialPosition);
            this.timeLineLayout.setListHeight(n);
        }
    }

    /**
     * Uses the raw scroll position as the height, behind the same non-negative guard as
     * updateProgressDelta.
     */
    final void updateProgress() {
        if (!(this.scrollPosition < 0.0f || this.initialPosition < 0.0f)) {
            this.timeLineLayout.setListHeight((int)this.scrollPosition);
        }
    }
    
    /**
     * Shows the button, then registers a layout listener on it so the next step can use its
     * measured size.
     */
    private void showBottomButton() {
        this.bottomButton.setVisibility(VISIBLE);
        this.bottomButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new BottomButtonFadeListener(BatterySaveLayout.this));
    }
    
    /**
     * Fades the bottom button from opaque to transparent over 500 ms; its visibility is left
     * unchanged here.
     */
    public void fadeOutBottomButton() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.bottomButton, "alpha", 1f, 0f);
        anim.setDuration(500);
        anim.addListener(new FadeOutAnimatorListener(BatterySaveLayout.this));
        anim.start();
    }
}
