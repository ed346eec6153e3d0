/*
 * Runs a boost screen that scans memory, CPU, lagging and game items, shows them in a list, cleans
 * the checked ones one after another, and then swaps the list for a result page. onCreate must
 * keep its order: initScanState sets hostContext before the menu factory uses it, the items and
 * pointChecker exist before startScan builds the list, and initViews finds menuButton before
 * prepareMenu. Scan results return through applyScanSnapshot, handleExtraEvent and
 * handleProcessEvent, which update the items and queue point-check rules. Pressing the button has
 * advanceCleanQueue queue each checked item's count as a message code on handler2. Helper objects
 * built with `this` share the many package-private fields.
 */
package com.alterel.ui.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import com.alterel.util.MathUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.boost.R;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessEntry;
import com.alterel.func.process.ProcessModel;
import com.alterel.functionactivity.report.ReportHelper;
import com.alterel.prefs.AppSettings;
import com.alterel.prefs.IpcVersionStore;
import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.process.abnormaldetection.AbnormalDetectionNotifier;
import com.alterel.process.abnormaldetection.AbnormalFreqStartManager;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.ui.style.ListViewStyler;
import com.alterel.ui.boost.adapter.BoostItem;
import com.alterel.ui.boost.adapter.BoostMainAdapter;
import com.alterel.ui.boost.adapter.CpuItem;
import com.alterel.ui.boost.adapter.MemoryItem;
import com.alterel.ui.boost.adapter.NormalItem;
import com.alterel.ui.boost.summary.BoostSummaryView;
import com.alterel.ui.process.ItemClickHandler;
import com.alterel.ui.process.ProcessManagerSettingsActivity;
import com.alterel.ui.process.ProcessUsageInfo;
import com.alterel.ui.resultpage.ResultEntry;
import com.alterel.ui.resultpage.lite.ResultFilterConfig;
import com.alterel.ui.resultpage.lite.ResultHelper;
import com.alterel.ui.resultpage.lite.ResultView;
import com.alterel.ui.settings.QCameraSettingActivity;
import com.alterel.ui.settings.WidgetGuideActivity;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.FlatTitleLayout.ClickType;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.ui.widget.TouchListView;
import com.alterel.util.ShareHelper;
import com.facebook.appevents.AppEventsLogger;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.root.RootKeeperClient;
import com.ixvatra.security.util.ColorAnimHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Package-private fields are left open so the handler, listeners and runnables built with `this`
 * can read and write them directly.
 */
public class BoostMainActivity extends EventBasedTitleActivity implements View.OnClickListener, TitleClickListener {
    Context hostContext = null;
    View rootLayout = null;
    private RelativeLayout contentPushContainer = null;
    BoostUiHelper boostLogic = null;
    /**
     * Holds -1 when no item screen is pending; setPendingAction records one, and onRestart uses it
     * to choose a rescan and then resets it.
     */
    private int pendingAction = -1;
    boolean scanFinished = false;
    boolean isCleaning = false;
    private boolean isDestroyed = false;
    private ImageButton menuButton = null;
    PopupWindow menuPopup = null;
    private ItemClickHandler menuPopupFactory = null;
    TouchListView listView = null;
    BoostMainAdapter adapter = null;
    /**
     * The adapter is built over this same list, so the order buildItemList gives it becomes the
     * display order.
     */
    List<BoostItem> items = new ArrayList<BoostItem>();
    NormalItem laggingItem = null;
    MemoryItem memoryItem = null;
    CpuItem cpuItem = null;
    private NormalItem gameItem = null;
    LinearLayout listContainer = null;
    ColorAnimHelper scanTimer = null;
    View bottomBtnLayout = null;
    Button cleanButton = null;
    TextView footerView = null;
    BoostMainHandler handler2 = new BoostMainHandler(this);
    BoostSummaryView summaryView = null;
    ResultView resultView = null;
    private BoostScanWrapper scanWrapper = null;
    private BoostCleaner scanController = null;
    /**
     * When this and skippedCount sum to zero, handleProcessEvent treats the result as the first
     * scan.
     */
    int processedCount = 0;
    int skippedCount = 0;
    /**
     * Values 1 to 3 pick the lagging item's detail code and whether it shows; 0 makes
     * buildItemList drop the lagging item.
     */
    int scanStage = 0;
    boolean isRooted = false;
    List<ProcessModel> processModels = null;
    int memoryLevel = 0;
    int memoryStatus = 1;
    boolean hasRunningApps = false;
    long releasedBytes = 0L;
    List<ProcessUsageInfo> cleanItems = null;
    /**
     * The value 14 is set by finishCleanStep and makes buildItemList hide the CPU item.
     */
    int cleanStep = 0;
    int cpuTemperature = 0;
    int cpuLevel = 1;
    boolean cpuScanPending = false;
    BoostPointChecker pointChecker = null;
    /**
     * FIFO of handler message codes, one per checked item, drained one per call to
     * advanceCleanQueue.
     */
    private List<Integer> pendingMessages = new ArrayList<Integer>();
    /**
     * Sum of the weights of the checked items, raised to at least 10 and randomized, then shown as
     * the result percentage.
     */
    private int boostPercent = 0;
    /**
     * Sum of the weights of the items reporting isUnchecked; it picks the result summary when
     * nothing was boosted.
     */
    private int unremovableScore = 0;
    private boolean wasTipShown = false;
    private boolean showCleanDone = false;
    boolean isResultShown = false;
    ResultFilterConfig resultData = null;
    private ReportHelper reportHelper = new ReportHelper();
    private int fromType = 0;
    private boolean wasCleaned = false;
    long startTime = 0L;
    private ResultHelper resultHelper = new ResultHelper();
    BoostItem activeItem = null;
    Runnable pendingRunnable = new PendingBoostRunnable(this);

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is passed to the parent's two-argument onCreate, not set separately.
        super.onCreate(bundle, R.style.FirewallSettingsStyle);
        setHomeMenuEnabled(true);
        setContentView(R.layout.activity_boost_main);
        // Must run first: it sets hostContext, which the menu factory below receives.
        initScanState();

        resultData = new ResultFilterConfig();
        // This flag is cleared in advanceCleanQueue, so it is true only until the first boost is
        // started.
        resultData.enabled = AppSettings.getInstance(MoSecurityApplication.getInstance()).isBoostMainFirstClean();
        boostLogic = new BoostUiHelper();
        // Created before startScan because buildItemList queues rules on it straight away.
        pointChecker = new BoostPointChecker();
        menuPopupFactory = new ItemClickHandler(hostContext);

        readIntentExtras();
        // initAdapters must precede startScan, since buildItemList dereferences memoryItem and
        // cpuItem.
        initAdapters();
        startScan();
        initViews();
        // prepareMenu uses menuButton, which initViews assigns, so these two cannot be swapped.
        prepareMenu();
        initScanTimer();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The from type is narrowed to a byte, so values above 127 wrap; the network field is always
     * 0.
     */
    private void sendBoostBundle(int fromType) {
        Bundle bundle = new Bundle();
        bundle.putByte("f", (byte) fromType);
        bundle.putByte("network", (byte) 0);
        reportPageEvent(bundle);
    }

    /**
     * The request code takes effect only when the context is an Activity; otherwise startActivity
     * is used and no result comes back.
     */
    public static void startBoostActivity(Context context, int from, int requestCode, boolean isCleaned) {
        Intent startIntent = new Intent(context, BoostMainActivity.class);
        startIntent.putExtra("from_type", from);
        startIntent.putExtra("iscleaned", isCleaned);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(startIntent, requestCode);
        } else {
            context.startActivity(startIntent);
        }
    }

    /**
     * Runs after initScanState, so from type 4 can only turn showCleanDone on, never off.
     */
    private void readIntentExtras() {
        Intent launchIntent = getIntent();
        fromType = launchIntent.getIntExtra("from_type", 1);
        wasCleaned = launchIntent.getBooleanExtra("iscleaned", false);

        switch (fromType) {
            case 4:
                showCleanDone = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // A pending cleaned flag sends message 30 after 500 ms, and clearing it stops later
        // resumes from sending it again.
        super.onResume();
        if (resultView != null) {
            resultView.onResume();
        }
        if (wasCleaned) {
            handler2.sendEmptyMessageDelayed(30, 500L);
            wasCleaned = false;
        }
        AppEventsLogger.activateApp(this, getString(R.string.app_id));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resultView != null) {
            resultView.onPause();
        }
    }

    @Override
    protected void onRestart() {
        // Memory status is recomputed and a memory rule queued only when the level moved since the
        // last reading. Memory is always rescanned, then the item screen recorded in pendingAction
        // gets its own rescan.
        super.onRestart();
        int curLevel = MemoryInfo.getMemoryLevel();
        if (curLevel != memoryLevel) {
            memoryLevel = curLevel;
            memoryStatus = BoostUiHelper.getTempLevel(memoryLevel, hasRunningApps);
            memoryItem.setPercent(memoryLevel, memoryStatus);
            scheduleMemoryCheck(hasRunningApps);
        }

        scanWrapper.rescanMemory();
        if (pendingAction == BoostMainAdapter.TYPE_CPU) {
            scanWrapper.resumeCpuScan(hasRunningApps);
        } else if (pendingAction == BoostMainAdapter.TYPE_GAME) {
            scanWrapper.onResume();
        } else if (pendingAction == BoostMainAdapter.TYPE_LAGGING) {
            scanWrapper.rescanLagging();
        }
        pendingAction = -1;
    }

    /**
     * The upgrade flag is read and reset at once, so it counts only for the first launch after it
     * is set. fromType is read here as well because the page report is sent before
     * readIntentExtras runs.
     */
    private void initScanState() {
        hostContext = this;
        isRooted = RootKeeperClient.getInstance().isConnected();
        wasTipShown = IpcVersionStore.getInstance(BoostMainActivity.this)
                .isVersionUpgraded();
        if (wasTipShown) {
            IpcVersionStore.getInstance(BoostMainActivity.this).setVersionUpgraded(false);
        }

        // showCleanDone starts true only when the upgrade flag was set and the root client is
        // connected.
        showCleanDone = wasTipShown && isRooted;
        fromType = getIntent().getIntExtra("from_type", 1);
        sendBoostBundle(fromType);
        reportHelper.setFromType(fromType);
    }

    /**
     * Each count is later queued by advanceCleanQueue and sent as a handler message code when that
     * item's clean turn comes: 8 for lagging, 24 for memory, 25 for CPU. The game item is given no
     * count. Each detail code is appended to the report strings.
     */
    private void initAdapters() {
        laggingItem = new NormalItem(BoostMainAdapter.TYPE_LAGGING, hostContext);
        laggingItem.setSeverity(3);
        laggingItem.setIconRes(R.drawable.boost_lagging);
        laggingItem.count = 8;
        laggingItem.detail = "e";
        laggingItem.scanType = BoostScanWrapper.SCAN_TYPE.LAGGING;
        laggingItem.setPriority(ColorAnimHelper.DEFAULT_PRIORITY);
        // Rooted and non-rooted devices get different lagging titles.
        if (isRooted) {
            laggingItem.setTitle(getResources().getString(R.string.boost_main_lagging_root_item_title));
        } else {
            laggingItem.setTitle(getResources().getString(R.string.boost_main_lagging_item_title));
        }

        memoryItem = new MemoryItem(hostContext);
        memoryItem.count = 24;
        memoryItem.detail = "a";
        memoryItem.scanType = BoostScanWrapper.SCAN_TYPE.MEMORY;
        memoryItem.setTitle(getResources().getString(R.string.boost_memeory_item_title));
        memoryItem.setListener(new BoostAdapterListener(this));

        cpuItem = new CpuItem(BoostMainAdapter.TYPE_CPU, hostContext);
        cpuItem.count = 25;
        cpuItem.scanType = BoostScanWrapper.SCAN_TYPE.CPU;
        cpuItem.detail = "b";
        cpuItem.setPriority(cpuLevel);
        cpuItem.setListener(new ActivityActionCallback(this));

        gameItem = new NormalItem(BoostMainAdapter.TYPE_GAME, hostContext);
        gameItem.scanType = BoostScanWrapper.SCAN_TYPE.GAME;
        gameItem.detail = "d";
        gameItem.setTitle(getResources().getString(R.string.boost_main_game_title));
        gameItem.setIconRes(R.drawable.boost_game_icon);
        gameItem.setDisplayState(0);
        gameItem.setSummary(getString(R.string.boost_main_game_content));
        gameItem.hideDivider = true;
    }

    /**
     * Called from startScan only, and it appends without clearing. Resulting order: memory first,
     * then CPU before it when CPU's priority is higher, game last, and lagging at the head.
     * Example: memory priority 2, CPU 3 and lagging present give lagging, CPU, memory, game.
     */
    private void buildItemList() {
        boolean showLagging = false;
        // Stage 0 discards the lagging item, so postProgressUpdate and later lagging updates do
        // nothing.
        if (scanStage == 0) {
            laggingItem = null;
        } else {
            if (scanStage == 1) {
                if (laggingItem != null) {
                    laggingItem.detail = "e";
                }
                showLagging = true;
            } else if (scanStage == 2) {
                // In stage 2 the lagging item shows only when rooted; any stage above 3 hides it.
                showLagging = isRooted;
                if (laggingItem != null) {
                    laggingItem.detail = "f";
                }
            } else if (scanStage == 3) {
                showLagging = true;
                if (laggingItem != null) {
                    laggingItem.detail = "g";
                }
            } else {
                showLagging = false;
            }
            postProgressUpdate(scanStage, 0, showLagging ? 1 : 0);
        }
        scheduleGameCheck(showLagging);
        memoryItem.setPriority(memoryStatus);
        cpuItem.setPriority(cpuLevel);

        boolean showCpu = false;
        if (cleanStep == 14) {
            cpuItem.setDisplayState(0);
        } else if (cpuScanPending) {
            showCpu = true;
            cpuItem.setDisplayState(1);
        }
        scheduleCpuCheck(showCpu);

        int tempLevel = 0;
        // This replaces the CPU priority set just above with one derived from cleanStep, and that
        // value decides the CPU item's position.
        tempLevel = BoostUiHelper.getLevelByType(cleanStep);
        cpuItem.setPriority(tempLevel);

        items.add(memoryItem);
        if (cpuItem.getPriority() > memoryItem.getPriority()) {
            items.add(0, cpuItem);
        } else {
            items.add(cpuItem);
        }
        items.add(gameItem);
        if (laggingItem != null) {
            items.add(0, laggingItem);
        }
    }

    /**
     * Collects the detail codes of checked items and the highest priority among non-null items,
     * starting from 1. The result type is that maximum minus one when above 1, or 4 when nothing
     * is checked. Example: priorities 1, 3, 2 with two checked items give result type 2 and a
     * count of 2.
     */
    final void updateReportData() {
        if (reportHelper == null || items == null) {
            return;
        }

        StringBuffer selectedNames = new StringBuffer();
        int selectedCount = 0;
        int maxPriority = 1;
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            BoostItem item = (BoostItem) iterator.next();
            if (item != null) {
                if (item != null && item.isChecked()) {
                    selectedNames.append(item.detail);
                    selectedCount++;
                }
                maxPriority = item.getPriority() >= maxPriority ? item.getPriority() : maxPriority;
            }
        }

        int resultType = maxPriority > 1 ? maxPriority - 1 : maxPriority;
        if (selectedCount <= 0) {
            resultType = 4;
        }
        reportHelper.setResultType(resultType);
        reportHelper.setItemNames(selectedNames.toString());
        reportHelper.setSelectedCount(selectedCount);
    }

    /**
     * Message 1 is sent after 500 ms. The bottom button area starts invisible, and a layout
     * listener on the clean button is added last.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        contentPushContainer = (RelativeLayout) findViewById(R.id.content_push_container);
        summaryView = new BoostSummaryView(this);
        summaryView.setMemoryLevel(memoryLevel);
        FlatTitleLayout titleBar = (FlatTitleLayout) findViewById(R.id.boost_title);
        titleBar.setTitle(getResources().getString(R.string.boost_title));
        titleBar.setOnTitleClickListener(this);
        menuButton = titleBar.getMenuButton();
        adapter = new BoostMainAdapter(hostContext, items);
        listView = (TouchListView) findViewById(R.id.listView);
        ListViewStyler.apply(listView);
        listContainer = (LinearLayout) findViewById(R.id.listContainer);
        handler2.sendEmptyMessageDelayed(1, 500L);
        footerView = new TextView(MoSecurityApplication.getInstance());
        // A one-pixel footer in the list background colour closes the list.
        footerView.setHeight(1);
        footerView.setBackgroundColor(getResources().getColor(R.color.gray_list_bg));
        listView.addFooterView(footerView);
        cleanButton = (Button) findViewById(R.id.data_clean_click_button);
        cleanButton.setText(R.string.boost_btn);
        cleanButton.setOnClickListener(this);
        cleanButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
        cleanButton.setTextColor(-1);
        bottomBtnLayout = findViewById(R.id.bottomBtnLayout);
        bottomBtnLayout.setVisibility(View.INVISIBLE);
        cleanButton.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(this));
    }

    /**
     * true restores the green boost style; false shows the done label with a white background and
     * green text. -1 is opaque white as an ARGB int.
     */
    void updateCleanButton(boolean enabled) {
        if (enabled) {
            cleanButton.setText(R.string.boost_btn);
            cleanButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
            cleanButton.setTextColor(-1);
        } else {
            cleanButton.setText(R.string.btn_done);
            cleanButton.setBackgroundResource(R.drawable.bottom_btn_white_pressed_bg);
            cleanButton.setTextColor(hostContext.getResources().getColor(R.color.result_page_bottom_button_green));
        }
    }

    /**
     * Stats are saved first. The current scan colour goes to the handler as arg1 of message 9
     * after the container background is cleared.
     */
    final void showResult() {
        saveResultStats();
        isResultShown = true;
        if (scanTimer != null) {
            findViewById(R.id.boost_main_cg).setBackgroundColor(0);
            handler2.sendMessage(handler2.obtainMessage(9,scanTimer.getCurrentColor(), 0));
        }

        // A ViewStub leaves the hierarchy once inflated, so a later call finds null here and keeps
        // the earlier resultView.
        ViewStub stub = (ViewStub) findViewById(R.id.public_stub);
        if (stub != null) {
            resultView = (ResultView) stub.inflate();
            resultView.registerEvents();
        }

        if (resultView != null) {
            resultHelper.setInitialized(2);
            resultData.type = unremovableScore;

            ResultEntry entry = new ResultEntry();
            entry.maxCount = R.drawable.cm_boost_result_ico_rocket;
            entry.count = 2;
            // Example: boostPercent 17 gives a title with "17%", detail text "17" and footer "%".
            entry.order = boostPercent;
            entry.title = String.format(getString(R.string.pm_result_share_dialog_title),
                    new Object[]{boostPercent + "%"});
            if (boostPercent > 0) {
                entry.visible = true;
                entry.summary = getResources().getString(R.string.result_page_boost_clean_title);
                String detailValue = String.valueOf(boostPercent);
                entry.detailText = detailValue;
                entry.footerText = "%";
                entry.hintText = getResources().getString(R.string.result_page_boost_clean_desc);
                int visibleTargets = ShareHelper.getVisibleTargetCount();
                // The share entry is selected only when ShareHelper reports at least one visible
                // target.
                entry.selected = visibleTargets > 0;
            } else {
                entry.visible = false;
                // With no boost, the summary depends on whether any item reported isUnchecked
                // during the last queue setup.
                if (unremovableScore > 0) {
                    entry.summary = getResources().getString(R.string.result_page_boost_unclean_title);
                    entry.buttonText = getResources().getString(R.string.result_page_boost_unclean_subtitle);
                } else {
                    entry.summary = getResources().getString(R.string.result_page_boost_cleaned_title);
                    entry.buttonText = getResources().getString(R.string.result_page_boost_cleaned_subtitle);
                }
                entry.selected = false;
            }

            // For a selected entry the plain title is replaced by an HTML-formatted one built from
            // the same percentage.
            if (entry.selected) {
                String detailValue = String.valueOf(boostPercent);
                detailValue = String.valueOf(detailValue) + "%";
                entry.title = Html.fromHtml(String.format(
                        getString(R.string.result_page_boost_share_dialog_summary),
                        new Object[]{detailValue}));
            }

            entry.items = resultHelper.buildBoostResultList(resultData, this);
            entry.category = getString(R.string.result_page_bottom_finish);
            resultView.bindInfo(entry);
            resultView.setBottomButtonOnClick(new BoostFinishClickListener(this));
            resultView.setShareOnClick(new BoostOptimizeClickListener(this));
            resultView.setChildClick(resultHelper.createBoostMainListener(this));
        }

        // The button area's animation is cleared before hiding it, so a running animation cannot
        // bring it back.
        bottomBtnLayout.clearAnimation();
        bottomBtnLayout.setVisibility(View.GONE);
        if (contentPushContainer != null) {
            contentPushContainer.setVisibility(View.GONE);
        }
        handler2.sendEmptyMessage(30);
    }

    /**
     * Copies the percentage and unremovable score into the shared BoostStatus instance.
     */
    private void saveResultStats() {
        BoostStatus status = BoostStatus.getInstance();
        status.boostedCount = boostPercent;
        status.totalCount = unremovableScore;
    }

    private void showMenu() {
        prepareMenu();
        ListViewStyler.showPopup(menuPopup, menuButton);
        AppSettings.getInstance(getApplicationContext()).markFirstLaunchProcessActivity();
    }

    /**
     * Builds the popup once. On devices where the application reports a smart bar, the title menu
     * button is hidden and the options menu with a callback is used instead.
     */
    final void prepareMenu() {
        if (menuPopup == null) {
            if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
                menuButton.setVisibility(View.GONE);
                setOptionsMenuVisible(true);
                setOptionsCallback(new BoostResumeCallback(this));
            }
            menuPopup = menuPopupFactory.createMenu();
        }
    }

    /**
     * Each menu action dismisses the popup and opens its settings screen.
     */
    public void onClickMenu_QuickCamera(View ownerView) {
        menuPopup.dismiss();
        QCameraSettingActivity.start(this);
    }

    public void onClickMenu_AddWidget(View ownerView) {
        menuPopup.dismiss();
        WidgetGuideActivity.start(this);
    }

    public void onClickMenu_AutoKillSettings(View ownerView) {
        ProcessManagerSettingsActivity.start(this);
        menuPopup.dismiss();
    }

    /**
     * Records which item's screen was opened so onRestart can rescan only that item on return.
     */
    public void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    /**
     * The list is built right after the scan starts, so the items exist before any results arrive.
     * The clean engine is fetched from the wrapper last.
     */
    private void startScan() {
        CleanOptions cleanOptions = new CleanOptions();
        cleanOptions.count = 1;
        cleanOptions.runQueued = true;
        scanWrapper = new BoostScanWrapper(hostContext, false);
        scanWrapper.setResultCallback(cleanOptions);
        scanWrapper.setScanListener(new BoostScanListener(this));
        scanWrapper.startScan();
        buildItemList();
        bindScanController();
    }

    private void bindScanController() {
        scanController = scanWrapper.getBoostEngine();
    }

    /**
     * With startNew, resets shared status, clears the first-clean flag and rebuilds the queue and
     * scores from the checked items. Each call then sends the head code, first removing any
     * pending copy so only one is queued. An empty queue ends cleaning and sends message 28 after
     * 500 ms. Calls after onDestroy return at once.
     */
    final void advanceCleanQueue(boolean startNew) {
        if (isDestroyed) {
            return;
        }
        if (startNew) {
            BoostStatus.getInstance().reset();
            AppSettings.getInstance(MoSecurityApplication.getInstance()).clearBoostMainFirstClean();
            pendingMessages.clear();
            boostPercent = 0;
            unremovableScore = 0;

            // memory items weigh 10, every other item 5
            for (BoostItem boostItem : items) {
                if (boostItem != null && boostItem.isChecked()) {
                    pendingMessages.add(Integer.valueOf(boostItem.count));
                    scanController.addCleanItem(boostItem.scanType);
                    int oldPercent = boostPercent;
                    // Example: memory and CPU checked with lagging unchecked gives 15 here and 5
                    // in unremovableScore.
                    boostPercent = (oldPercent + (boostItem.type == BoostMainAdapter.TYPE_MEMORY ? 10 : 5));
                } else if (boostItem != null) {
                    if (boostItem.isUnchecked()) {
                        int oldScore = unremovableScore;
                        unremovableScore = (oldScore + (boostItem.type == com.alterel.ui.boost.adapter.BoostMainAdapter.TYPE_MEMORY ? 10 : 5));
                    }
                }
            }
            // Any non-zero total is raised to at least 10 and then increased by
            // MathUtils.random(0, 5); a single non-memory item goes from 5 to 10 first. With a
            // random value of 3, 15 becomes 18.
            if (boostPercent > 0) {
                if (boostPercent < 10) {
                    boostPercent = 10;
                }
                int basePercent = boostPercent;
                int randomized = basePercent + MathUtils.random(0, 5);
                boostPercent = randomized;
            }
        }
        if (pendingMessages.size() > 0 && handler2 != null) {
            int what = pendingMessages.get(0).intValue();
            handler2.removeMessages(what);
            handler2.sendEmptyMessage(what);
            pendingMessages.remove(0);
            return;
        }
        isCleaning = false;
        handler2.sendEmptyMessageDelayed(28, 500L);
    }

    /**
     * Handles auto-start results only. On a first scan the lagging item is hidden and progress is
     * 1. Otherwise it uses the same stage rules as buildItemList. When nothing is found and a scan
     * has already run, the frequent-start notification is cancelled. The package list is rebuilt
     * in every case.
     */
    void handleProcessEvent(ScanResult result) {
        if (result == null || (result instanceof AutoStartScanResult) == false) {
            return;
        }

        AutoStartScanResult autoStartResult = (AutoStartScanResult) result;
        if (autoStartResult.hasFound) {
            boolean firstScan = (processedCount + skippedCount) == 0;
            boolean showLagging;
            if (scanStage == 1 && firstScan == false) {
                showLagging = true;
            } else if (scanStage == 2 && firstScan == false) {
                showLagging = isRooted;
            } else if (scanStage == 3 && firstScan == false) {
                showLagging = true;
            } else {
                showLagging = false;
            }
            int progress = firstScan ? 1 : 0;
            int status = showLagging ? 1 : 0;
            postProgressUpdate(scanStage, progress, status);
            scheduleGameCheck(showLagging);
        } else if (processedCount + skippedCount > 0) {
            AbnormalDetectionNotifier.cancelFreqStartNotification();
        }
        collectFreqStartPackages();
    }

    /**
     * Progress -1 with status 2 is posted before the lagging clean starts; its two callbacks
     * handle the lagging and memory steps.
     */
    final void startCleanProcess() {
        postProgressUpdate(scanStage, -1, 2);
        resultData.hidden = true;
        scanController.doCleanLagging(new BoostLaggingDoneCallback(this), new BoostMemoryDoneCallback(this));
    }

    /**
     * Builds a fresh list from frequent-start apps and abnormal processes, and it replaces
     * includeList on every call.
     */
    private void collectFreqStartPackages() {
        List<String> ignoredPkgs = new ArrayList<String>();

        // By Java precedence, with the first-clean flag off only the auto-start count check must
        // pass; with it on, auto-starts must also be present.
        if ((resultData.enabled && scanWrapper != null && scanWrapper.getLaggingResult().hasAutoStarts() || resultData.enabled == false)
                && scanWrapper.getLaggingResult().hasAutoStartCount()) {
            List<FreqStartApp> freqStartApps = AbnormalFreqStartManager.getInstance().getFreqStartList(false);
            if (freqStartApps != null) {
                Iterator<FreqStartApp> iter = freqStartApps.iterator();
                while (iter.hasNext()) {
                    FreqStartApp freqAutoStartApp = iter.next();
                    if (freqAutoStartApp != null && TextUtils.isEmpty(freqAutoStartApp.pkgName) == false) {
                        ignoredPkgs.add(freqAutoStartApp.pkgName);
                    }
                }
            }
        }

        if ((resultData.enabled && scanWrapper != null && scanWrapper.getLaggingResult().hasResults()) || (resultData.enabled == false && scanWrapper !=null && scanWrapper.getLaggingResult().hasFrequentStarts())) {
            List<ProcessEntry> abnormalProcesses = AbnormalDetectionLauncher.getAbnormalProcesses();
            if (abnormalProcesses != null && abnormalProcesses.size() > 0) {
                Iterator<ProcessEntry> iter = abnormalProcesses.iterator();
                while (iter.hasNext()) {
                    ProcessEntry processEntry = iter.next();
                    if (processEntry != null && processEntry.getUsageInfo() != null
                            && TextUtils.isEmpty(processEntry.getUsageInfo().packageName) == false) {
                        ignoredPkgs.add(processEntry.getUsageInfo().packageName);
                    }
                }
            }
        }

        resultData.includeList = ignoredPkgs;
    }

    /**
     * Handles memory results only. It copies level, status, size and process list into the fields.
     * In auto-clean mode it sends message 10 with arg1 1 and skips the display state and memory
     * rule.
     */
    void applyScanSnapshot(boolean autoClean, ScanResult result) {
        if (result == null || (result instanceof MemoryScanResult) == false) {
            return;
        }
        MemoryScanResult memoryResult = (MemoryScanResult) result;
        hasRunningApps = memoryResult.found;
        memoryLevel = memoryResult.count;
        memoryStatus = memoryResult.resultType;
        releasedBytes = memoryResult.size;
        processModels = memoryResult.processes;

        memoryItem.setPercent(memoryLevel, memoryStatus);
        memoryItem.setPriority(memoryStatus);
        reportHelper.setMemoryLevel(memoryLevel);

        if (autoClean) {
            Message msg = handler2.obtainMessage();
            msg.arg1 = 1;
            msg.what = 10;
            handler2.sendMessage(msg);
            return;
        }

        memoryItem.setDisplayState(2);
        scheduleMemoryCheck(hasRunningApps);
    }

    /**
     * Re-reads the memory level and recomputes releasable bytes as the sum over the remaining
     * processModels. When none remain, bytes stay 0, hasRunningApps stays false, and the status
     * and message 10 are skipped.
     */
    private void refreshMemoryState() {
        int curLevel = MemoryInfo.getMemoryLevel();
        if (curLevel != memoryLevel) {
            memoryLevel = curLevel;
            if (memoryItem != null) {
                memoryItem.setPercent(memoryLevel, memoryStatus);
            }
        }

        releasedBytes = 0L;
        hasRunningApps = false;
        if (processModels != null && processModels.size() > 0) {
            Iterator<ProcessModel> iter = processModels.iterator();
            while (iter.hasNext()) {
                ProcessModel processModel = iter.next();
                releasedBytes += processModel.getMemorySize();
                if (hasRunningApps == false) {
                    hasRunningApps = true;
                }
            }

            memoryStatus = BoostUiHelper.getTempLevel(memoryLevel, hasRunningApps);
            Message msg = handler2.obtainMessage();
            msg.arg1 = 1;
            msg.what = 10;
            handler2.sendMessage(msg);
        }
    }

    /**
     * Returns after onDestroy. A non-empty list scrolls to the memory item and starts the memory
     * clean; the list itself is not passed to the engine.
     */
    void onProcessListLoaded(List<ProcessModel> processes) {
        if (isDestroyed) {
            return;
        }
        hasRunningApps = false;
        if (processes != null && processes.size() > 0) {
            postUpdateItem(memoryItem);
            scanController.doCleanMemory();
            releasedBytes = 0L;
        }
    }

    /**
     * Runs the memory animation on a new thread; a null listener starts nothing.
     */
    void startLoadTask(BoostStatusListener listener) {
        if (listener != null) {
            (new Thread(new MemoryBoostAnimation(this, listener))).start();
        }
    }

    /**
     * Handles CPU results only. A cleared result sends message 11, and the result count goes both
     * to resultData.flags and to the report as the CPU temperature.
     */
    void handleExtraEvent(ScanResult result) {
        if (result == null || (result instanceof CpuScanResult) == false) {
            return;
        }

        CpuScanResult cpuResult = (CpuScanResult) result;
        if (cpuResult.isCleared) {
            handler2.sendEmptyMessage(11);
        }

        resultData.flags = cpuResult.count;
        resultData.checked = cpuResult.checked;
        reportHelper.setCpuTemperature(cpuResult.count);
    }

    void startSaveTask(BoostStatusListener listener) {
        if (listener != null) {
            (new Thread(new CpuTempAnimation(this, listener))).start();
        }
    }

    /**
     * Cleans the CPU with the current items and temperature. It then stores the drop from the last
     * clean temperature and adopts that older value: current 45 and stored 40 give level 5 and
     * cpuTemperature 40. Afterwards the CPU item is marked done through cleanStep 14.
     */
    final void finishCleanStep() {
        if (isDestroyed) {
            return;
        }

        postUpdateItem(cpuItem);
        scanController.doCleanCpu(cleanItems, cpuTemperature);
        int oldTemp = AppSettings.getInstance(hostContext).getCpuNormalLastCleanTemp();
        resultData.level = (cpuTemperature - oldTemp);
        resultData.flags = oldTemp;
        resultData.checked = false;
        cpuTemperature = oldTemp;

        // When there was nothing to clean on the CPU but its result is checked out and processes
        // are running, some memory processes are cleaned instead.
        if ((cleanItems == null || cleanItems.size() <= 0)
                && scanWrapper.getCpuResult().isCheckedOut && hasRunningApps
                && processModels != null && processModels.size() > 0) {
            List<ProcessModel> processes = new ArrayList<ProcessModel>();
            // The loop runs while added is at most halfCount, so up to halfCount + 1 are taken: 6
            // processes give halfCount 3 and up to 4 picked; 1 process gives halfCount 1 after the
            // floor.
            int halfCount = processModels.size() / 2;
            if (halfCount < 1) {
                halfCount = 1;
            }

            int added = 0;
            Iterator<ProcessModel> iter = processModels.iterator();
            while (iter.hasNext() && added <= halfCount) {
                ProcessModel process = iter.next();
                if (process != null && process.isCleanable()
                        && TextUtils.isEmpty(process.getPackageName()) == false) {
                    processes.add(process);
                    added++;
                }
            }

            // The picked processes are removed from processModels before refreshMemoryState, so
            // the byte total covers only what remains.
            if (processes.size() > 0) {
                onProcessListLoaded(processes);
                processModels.removeAll(processes);
                refreshMemoryState();
            }
        }

        cpuScanPending = false;
        cleanStep = 14;
        scheduleCpuCheck(cpuScanPending);
    }

    /**
     * Does nothing once the lagging item is gone. Otherwise the update runs on the UI thread, so
     * scan callbacks may call it from any thread.
     */
    final void postProgressUpdate(int level, int subLevel, int status) {
        if (laggingItem != null) {
            runOnUiThread(new LaggingItemUpdater(this, status, level, subLevel));
        }

    }

    /**
     * Setting isDestroyed stops advanceCleanQueue, onProcessListLoaded and finishCleanStep. Among
     * the codes removed are 24, 25 and 8, the counts given to the memory, CPU and lagging items.
     */
    private void stopUpdates() {
        isDestroyed = true;
        handler2.removeMessages(24);
        handler2.removeMessages(4);
        handler2.removeMessages(25);
        handler2.removeMessages(5);
        handler2.removeMessages(8);
    }

    /**
     * Each schedule method adds one rule and sends message 14 after 200 ms without removing
     * earlier copies, so several 14s can be pending at once.
     */
    final void scheduleMemoryCheck(boolean needsCheck) {
        pointChecker.addRule(new MemoryPointChecker(this, needsCheck));
        handler2.sendEmptyMessageDelayed(14, 200L);
    }

    final void scheduleCpuCheck(boolean needsCheck) {
        pointChecker.addRule(new CpuPointChecker(this, needsCheck));
        handler2.sendEmptyMessageDelayed(14, 200L);
    }

    final void scheduleGameCheck(boolean needsCheck) {
        pointChecker.addRule(new LaggingPointChecker(this, needsCheck));
        handler2.sendEmptyMessageDelayed(14, 200L);
    }

    /**
     * Started last in onCreate, after the views it may colour exist.
     */
    private void initScanTimer() {
        scanTimer = new ColorAnimHelper();
        scanTimer.setListener(new BoostHandlerCallback(this));
        scanTimer.start(1);
    }

    /**
     * Both item updates are posted to the UI thread.
     */
    void postUpdateItem(BoostItem item) {
        runOnUiThread(new ScrollToItemTask(this, item));
    }

    private void postRemoveItem(BoostItem item) {
        runOnUiThread(new HighlightItemTask(this, item));
    }

    /**
     * Animation type 2 is relative to the parent: the container slides up from one parent height
     * below while fading in over 300 ms. fillAfter keeps it in its final place.
     */
    final void animateListIn() {
        if (listContainer != null) {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
            alphaAnim.setDuration(300L);
            TranslateAnimation translateAnim = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, 1.0F, 2,0.0F);
            translateAnim.setDuration(300L);
            translateAnim.setFillAfter(true);
            translateAnim.setAnimationListener(new ResultItemClickListener(this));
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.addAnimation(alphaAnim);
            animationSet.addAnimation(translateAnim);
            listContainer.setVisibility(View.VISIBLE);
            listContainer.startAnimation(animationSet);
        }
    }

    /**
     * Each row rises from 10% of the parent height with a 1.5 overshoot over 250 ms; the 0.5 delay
     * starts each row 125 ms after the one before.
     */
    final LayoutAnimationController createListAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
        alphaAnim.setDuration(250L);
        TranslateAnimation translateAnim = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, 0.1F, 2, 0.0F);
        translateAnim.setDuration(250L);
        translateAnim.setAnimationListener(new ListAnimationListener(this));
        animationSet.setInterpolator(new OvershootInterpolator(1.5F));
        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(translateAnim);
        return new LayoutAnimationController(animationSet, 0.5F);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // The hardware menu key opens the same popup as the title menu and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            prepareMenu();
            ListViewStyler.showPopup(menuPopup, menuButton);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so the caller receives OK.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Appends the detail code of each checked item for the report.
     */
    private void saveCleanState() {
        StringBuffer selectedNames = new StringBuffer();
        if (items != null && items.size() > 0) {
            Iterator<BoostItem> iter = items.iterator();
            while (iter.hasNext()) {
                BoostItem boostItem = iter.next();
                if (boostItem != null && boostItem.isChecked()) {
                    selectedNames.append(boostItem.detail);
                }
            }
        }

        reportHelper.setMemoryStatus(memoryLevel);
        reportHelper.setSelectedNames(selectedNames.toString());
    }

    /**
     * stopUpdates runs first so queued handler work and clean callbacks stop. Items are recycled,
     * scans and the colour timer cancelled, and the stored CPU temperature pair reset to 0, 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopUpdates();
        if (reportHelper != null) {
            saveCleanState();
            reportHelper.release();
        }
        Iterator<BoostItem> iter = null;
        if (items != null && items.size() > 0) {
            iter = items.iterator();
            while (iter.hasNext()) {
                BoostItem boostItem = iter.next();
                if (boostItem != null) {
                    boostItem.onRecycle();
                }
            }
        }

        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        if (summaryView != null) {
            summaryView.release();
        }
        if (resultView != null) {
            resultView.unregisterEvents();
        }
        if (scanWrapper != null) {
            scanWrapper.cancelScan();
        }
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        AppSettings.getInstance(MoSecurityApplication.getInstance()).setCpuTemperatureTemp(0, 0);
        if (resultHelper != null) {
            resultHelper.release();
        }
    }

    @Override
    public void onTitleClick(ClickType which) {
        switch (which) {
            case MENU:
                showMenu();
                break;
            // Title back ends the screen with RESULT_OK, as the back key does.
            case BACK:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.data_clean_click_button:
                // Taps are ignored until the scan has finished; the list is scrolled to the top
                // first.
                if (isScanFinished()) {
                    if (listView.getSelectedItemPosition() != 0) {
                        listView.setSelection(0);
                    }
                    if (pointChecker != null) {
                        int selectedCount = pointChecker.getCheckedCount();
                        reportHelper.setCleanStarted(true);
                        // With checked items, scanFinished is cleared so repeated taps do nothing
                        // while the queue runs. With none checked the screen closes, and a null
                        // pointChecker does nothing.
                        if (selectedCount > 0) {
                            scanFinished = false;
                            summaryView.showText(getString(R.string.boost_main_head_description_boostting),
                                    null);
                            isCleaning = true;
                            advanceCleanQueue(true);
                            break;
                        }
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
