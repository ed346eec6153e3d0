/*
 * Fragment that shows the page after a clean. It reads the last MainResult from MainResultHolder,
 * builds share text from the cleaned junk plus memory size, and lists result groups in an
 * expandable list under a transparent header. The adapter starts empty; animateListIn shows the
 * list, and animateFooterIn slides the bottom bar in and then hands the prepared groups to the
 * adapter and expands them. An ElapsedTimer runs while the fragment is resumed, and
 * reportStatistics sends counts and times in a ResultPageReport. startBoost shares an item only
 * when results exist and the network is up.
 */
package com.ixvatra.security.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import client.core.model.TimeStamp;

import com.alterel.acc.client.AccSupportChecker;
import com.alterel.boost.R;
import com.alterel.functionactivity.report.ResultPageReport;
import com.alterel.functionfragment.BaseFragment;
import com.alterel.base.SizeFormatter;
import com.alterel.common.StatsReporter;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.boost.report.BoostController;
import com.alterel.ui.process.AccCloudConfig;
import com.alterel.ui.process.FbShareMainConfig;
import com.alterel.ui.resultpage.ElapsedTimer;
import com.alterel.ui.resultpage.MainResultHolder;
import com.alterel.ui.resultpage.lite.ResultExpandableListAdapter;
import com.alterel.ui.resultpage.lite.ResultExpandableListView;
import com.alterel.ui.resultpage.lite.ResultHelper;
import com.alterel.ui.resultpage.lite.ResultList;
import com.alterel.ui.resultpage.lite.ResultView;
import com.alterel.ui.widget.MainResultTitleLayout;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class MainResultFragment extends BaseFragment {
    /**
     * headerLayout and titleLayout are found by the same view id, so both refer to the header.
     */
    MainResultTitleLayout headerLayout;
    NewMainActivity mainActivity;
    private MainResultTitleLayout titleLayout;
    private ImageView backButton = null;
    private Button leftButton = null;
    private Button rightButton = null;
    private View container = null;
    private ResultExpandableListAdapter resultAdapter = null;
    private List<ResultList> resultGroups = null;
    private ResultHelper resultHelper = null;
    ResultExpandableListView resultList = null;
    View headerView = null;
    /**
     * The 150dp header height and the 60dp footer padding are converted to pixels once, when the
     * class loads.
     */
    private static final int headerHeightPx = ViewUtils.dp2px(150.0f);
    private static final int footerHeightPx = ViewUtils.dp2px(60.0f);
    private MainResultShareProvider shareProvider = null;
    private boolean enabledOption = false;
    StatsReporter shareInfo = null;
    /**
     * Starts true and stays true when no MainResult exists; onCreateView sets it false when
     * nothing was cleaned or the share rate check misses. It controls the bottom padding and
     * whether startBoost acts.
     */
    boolean hasResults = true;
    View rootView = null;
    boolean showBoostResult = false;
    private boolean hasUnlocked = false;
    /**
     * Stopped in onPause and resumed in onResume; its totals go into reportStatistics.
     */
    ElapsedTimer stats = new ElapsedTimer();
    boolean reported = false;
    String cleanedSizeText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The boost counter is read and bumped only when the acc feature is supported, its result
        // entry is enabled and the guide dialog has not been shown yet. The value read before the
        // bump decides, so only a read of exactly 1 sets showBoostResult.
        if (AccSupportChecker.isSupported() && AccCloudConfig.isAccResultEntryEnabled()) {
            this.hasUnlocked = AppSettings.getInstance(MoSecurityApplication.getInstance()).isMainAccGuideDialogShow();
            if (!this.hasUnlocked) {
                int boostClickCount = AppSettings.getInstance(MoSecurityApplication.getInstance()).getMainBoostCount();
                AppSettings.getInstance(MoSecurityApplication.getInstance()).incrementMainBoostCount();
                if (boostClickCount == 1) {
                    this.showBoostResult = true;
                }
            }
        }
    }

    public static MainResultFragment newInstance() {
        return ensureFragment(new MainResultFragment());
    }

    /**
     * Returns its argument unchanged; newInstance passes a fresh instance through it.
     */
    public static MainResultFragment ensureFragment(MainResultFragment instance) {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TimeStamp timeStamp = new TimeStamp();
        timeStamp.mark("onCreateView");
        // The result of consumeResultPageFirst(4) is passed to the adapter and later reported as
        // firstShow.
        this.enabledOption = AppSettings.getInstance(MoSecurityApplication.getInstance()).consumeResultPageFirst(4);
        this.mainActivity = (NewMainActivity) getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_main_result, (ViewGroup) null);
        this.headerLayout = (MainResultTitleLayout) this.rootView.findViewById(R.id.main_result_header);
        this.rootView.findViewById(R.id.custom_title_txt).setOnClickListener(new MainResultClickListener(this));
        this.container = this.rootView.findViewById(R.id.container);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.title_back);
        this.backButton.setOnClickListener(new MainResultActionClickListener(this));
        this.titleLayout = (MainResultTitleLayout) this.rootView.findViewById(R.id.main_result_header);
        this.resultList = (ResultExpandableListView) this.rootView.findViewById(R.id.listView);
        this.resultList.setOnScrollListener(new MainResultScrollListener(this));
        this.shareProvider = new MainResultShareProvider(this);
        this.leftButton = (Button) this.rootView.findViewById(R.id.data_clean_click_button_left);
        this.leftButton.setOnClickListener(new MainResultTabClickListener(this));
        this.leftButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
        this.leftButton.setTextColor(-1);
        this.leftButton.setText(getString(R.string.sdcard_info_activity_share_btn_invite));
        this.rightButton = (Button) this.rootView.findViewById(R.id.data_clean_click_button_right);
        this.rightButton.setOnClickListener(new MainResultTabClickListener2(this));
        this.rightButton.setTextColor(-1);
        this.rightButton.setText(getString(R.string.sdcard_info_activity_share_btn_timeline));
        bindGroupClick();
        ResultHelper.MainResult result = MainResultHolder.getInstance().getMainResult();
        if (this.resultHelper == null) {
            this.resultHelper = new ResultHelper();
        }
        if (result != null) {
            // For example, 30 MB of junk plus 20 MB of memory gives 50 MB, formatted into the
            // share text.
            long cleanSize = result.mCleanedJunkSize + result.mCleanedMemorySize;
            this.cleanedSizeText = getString(R.string.main_result_share_fb_cleaned_size, SizeFormatter.formatSize(cleanSize));
            this.shareInfo = new StatsReporter();
            this.shareInfo.setShareType(String.valueOf(1));
            this.shareInfo.setCleanedSizeText(this.cleanedSizeText);
            // The boosted temperature is added to the share info only when it is positive.
            if (result.mBoostedTemp > 0) {
                this.shareInfo.setBoostedTemp(String.valueOf(result.mBoostedTemp));
            }
            // Nothing cleaned, or a missed share rate check, removes the share icons and marks the
            // page as having no results.
            if (cleanSize <= 0) {
                this.titleLayout.clearShareDrawables();
                this.hasResults = false;
            } else if (!FbShareMainConfig.isFbShareMainDeeplinkRateHit()) {
                this.titleLayout.clearShareDrawables();
                this.hasResults = false;
            }
        }
        // The adapter is created with this empty list; resultGroups is held back until
        // animateFooterIn passes it on.
        List<ResultList> groups = new ArrayList<>();
        this.resultGroups = this.resultHelper.buildMainResultList(result, this.mainActivity);
        this.resultAdapter = new ResultExpandableListAdapter(this.mainActivity, groups, 4, this.enabledOption);
        this.resultAdapter.setCallback(new MainResultItemClickListener(this));
        // The header is added before setAdapter, because older ListView versions require
        // addHeaderView to come first.
        addHeader();
        // Runs after the result checks above, since the padding depends on hasResults.
        updatePadding();
        this.resultList.setAdapter(this.resultAdapter);
        this.headerLayout.setOnCrownAnimFinishListener(new MainResultRefreshListener(this));
        this.headerLayout.setOptionListener(new MainResultEmptyListener(this));
        timeStamp.mark("end");
        // The timing marks from this method are dumped through ResultHelper.logPackageName.
        ResultHelper.logPackageName(timeStamp.dump());
        return this.rootView;
    }

    final void animateListIn() {
        // 0 is View.VISIBLE; rows then enter using ResultView's layout animation.
        this.resultList.setVisibility(0);
        this.resultList.setLayoutAnimation(ResultView.createEnterAnimation());
        this.resultList.setLayoutAnimationListener(new MainResultAnimationListener(this));
    }

    final void animateFooterIn() {
        // With no container, the footer animation, setGroups and the expansion are all skipped.
        if (this.container != null) {
            AnimationSet set = new AnimationSet(true);
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(200L);
            // Type 2 is RELATIVE_TO_PARENT, so the bar starts one parent height below its place
            // and slides up over 200 ms while fading from 0 to 1; fillAfter keeps it at the end
            // position.
            TranslateAnimation translate = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
            translate.setDuration(200L);
            translate.setFillAfter(true);
            translate.setAnimationListener(new FooterAnimationListener(this));
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.addAnimation(alpha);
            set.addAnimation(translate);
            this.container.setVisibility(0);
            this.container.startAnimation(set);
            // Groups are handed over only now, so the rows appear once the bar animation has
            // started.
            this.resultAdapter.setGroups(this.resultGroups);
            expandAllGroups(this.resultGroups);
        }
    }

    private void expandAllGroups(List<ResultList> groups) {
        if (this.resultList != null && groups != null && !groups.isEmpty()) {
            // Expands each group by index from 0 to size - 1; a null or empty list does nothing.
            for (int i = 0; i < groups.size(); i++) {
                this.resultList.expandGroup(i);
            }
        }
    }

    private void bindGroupClick() {
        this.resultList.setOnGroupClickListener(new MainResultGroupClickListener(this));
    }

    private void addHeader() {
        // Removing the old header first keeps repeated calls from stacking headers.
        if (this.headerView != null) {
            this.resultList.removeHeaderView(this.headerView);
            this.headerView = null;
        }
        this.headerView = new View(this.mainActivity);
        this.headerView.setOnTouchListener(new MainResultTouchListener(this));
        this.headerView.setBackgroundResource(R.color.transparent);
        // -1 is MATCH_PARENT. The params are attached at height 0 first, so getLayoutParams
        // returns the AbsListView type, which is then resized to headerHeightPx.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, 0);
        this.headerView.setLayoutParams(layoutParams);
        AbsListView.LayoutParams layoutParams2 = (AbsListView.LayoutParams) this.headerView.getLayoutParams();
        layoutParams2.height = headerHeightPx;
        this.headerView.setLayoutParams(layoutParams2);
        this.resultList.addHeaderView(this.headerView);
        this.resultList.setHeader(this.headerView);
    }

    private void updatePadding() {
        // With results, the bottom padding leaves room for the 60dp button bar; without them,
        // there is no bottom padding and the share icons are cleared.
        if (this.hasResults) {
            this.resultList.setPadding(0, this.headerView.getHeight(), 0, footerHeightPx);
            return;
        }
        this.resultList.setPadding(0, this.headerView.getHeight(), 0, 0);
        this.titleLayout.clearShareDrawables();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.stats.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.stats.resume();
        if (this.resultAdapter != null) {
            // Cached adapter items are released on every resume.
            this.resultAdapter.releaseCachedItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void reportStatistics() {
        // The local stats is the ResultPageReport, while this.stats is the timer.
        ResultPageReport stats = new ResultPageReport();
        stats.setReported(this.reported);
        stats.setSource(4);
        int cachedChildCount = 0;
        stats.setCachedCount(this.resultAdapter != null ? this.resultAdapter.getCachedCount() : 0);
        if (this.resultAdapter != null) {
            cachedChildCount = this.resultAdapter.getTotalChildCount();
        }
        stats.setChildCount(cachedChildCount);
        // Content state is 1 when there is no adapter or no children, and 2 otherwise; firstShow
        // is 1 when enabledOption is true and 2 when it is false.
        stats.setContentState(this.resultAdapter != null ? this.resultAdapter.getTotalChildCount() == 0 ? 1 : 2 : 1);
        stats.setFirstShow(!this.enabledOption ? 2 : 1);
        if (this.stats != null) {
            stats.setTotalSeconds(this.stats.getTotalSeconds());
            stats.setFirstStopSeconds(this.stats.getFirstStopSeconds());
        }
        stats.report();
        // Released after reporting, so the counts above describe the cache before it is cleared.
        if (this.resultAdapter != null) {
            this.resultAdapter.releaseCachedItems();
        }
    }

    public void startBoost(int position) {
        if (this.hasResults) {
            // Without a network connection, a short toast (duration 0) is shown and nothing is
            // reported or shared.
            if (!this.mainActivity.getLifecycleHelper().isNetworkAvailable()) {
                Toast.makeText(this.mainActivity, "No active internet connection ...", 0).show();
                return;
            }
            BoostController controller = new BoostController();
            // Page 12 and click 1 are reported before the share starts.
            controller.setPage((byte) 12);
            controller.setClick((byte) 1);
            controller.report();
            this.mainActivity.getLifecycleHelper().share(new MainResultPositionProvider(this, position), this.shareProvider);
        }
    }

    public void refreshItem(int position) {
        if (this.resultAdapter != null) {
            // Removes the row at position; does nothing before onCreateView has created the
            // adapter.
            this.resultAdapter.removeItem(position);
        }
    }
}
