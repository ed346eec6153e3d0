/*
 * Scans the running processes, lists them with check marks, frees the memory of the checked ones
 * and then swaps the list for a result page. onCreate builds the views and posts
 * ProcessLoadRunnable to a background thread; onStart posts RefreshRunnable after 100 ms while
 * scanPending is set, and setup starts ScanEngine, whose ScanResultListener feeds the shared
 * processes list. Each check change runs updateHeader, which sums the checked sizes into
 * freeableSize and the button label. remainingCount counts rows still listed; once killProcess
 * sees it at zero, showResult binds the result page. memStats and killer collect the figures that
 * the result page and onDestroy's report use.
 */
package com.alterel.ui.process;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.bitmapcache.AppIconImageView;
import com.alterel.boost.R;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.clean.CleanTaskConfig;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.boost.boostengine.process.CleanOptions;
import com.alterel.boost.boostengine.process.CleanRequest;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.cloudconfig.CloudConfigManager;
import com.alterel.base.SizeFormatter;
import com.alterel.common.TopAppProvider;
import com.alterel.commonactivity.Rotate3dAnimation;
import com.alterel.func.process.IPhoneMemoryInfo;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessModel.KILL_LEVEL;
import com.alterel.func.process.ProcessNameProvider;
import com.alterel.func.process.ProcessRequest;
import com.alterel.func.process.ProcessStatsTracker;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.model.ProcessKiller;
import com.alterel.model.SizeInfo;
import com.alterel.prefs.AppSettings;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.settings.WhiteListManager;
import com.alterel.synipc.MemoryChangeParam;
import com.alterel.ui.app.FloatGuideList;
import com.alterel.ui.style.ListViewStyler;
import com.alterel.ui.resultpage.ResultEntry;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.resultpage.lite.ResultHelper;
import com.alterel.ui.resultpage.lite.ResultView;
import com.alterel.ui.widget.BillowView;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.FlatTitleLayout.ClickType;
import com.alterel.ui.widget.LockAndDimissListTouchListener;
import com.alterel.ui.widget.ShadowSizeView;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.ui.widget.TouchListView;
import com.alterel.util.ForegroundAppUtil;
import com.alterel.util.OpLog;
import com.alterel.util.ShareHelper;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.HtmlUtil;

import client.core.RequestSender;
import client.core.model.ClientScanItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Serves as click listener for the bottom button and as title listener for the back and menu icons
 * of the FlatTitleLayout.
 */
public class ProcessManagerActivity extends EventBasedTitleActivity implements View.OnClickListener, TitleClickListener {
   
    /**
     * Built lazily by ensurePopupWindow; onClickMenu_TaskIgnoreList dismisses it, so the menu must
     * have been shown before that handler runs.
     */
    PopupWindow popupWindow = null;
    /**
     * Header container; showResult recolors its background with the color of cpuTempListener's
     * theme.
     */
    ViewGroup scanParent = null;
    
   
    private View listContainer;
    
    private View topView;
    
    View bottomBar;
    Button bottomButton;
    private ImageButton menuButton;
    
    /**
     * Drives the header percentage, the freeable-size display and its animations; created in
     * initViews, and onStop, onDestroy and setup dereference it without a null check.
     */
    CpuTempListener cpuTempListener;
    ShadowSizeView ramText;
    private TextView ramUsedText;
    TextView footerView = null;
    
    /**
     * Memory snapshot taken by refreshBoostState; its freed totals feed the result page and it is
     * reset before each clean and after the result is shown.
     */
    MemorySnapshot memStats;
    /**
     * Percent of total memory held by the checked processes, computed in updateHeader and handed
     * to cpuTempListener when cleaning starts.
     */
    private int memPercent = 0;
    /**
     * Memory level read from MemorySnapshot.current() at each onStart.
     */
    private int level = 0;
     /**
      * freeableSize captured on the first saveOnLeave; saveCacheOnExit writes the freeable size
      * only when it differs from this value.
      */
     private long lastReported = 0;
     private LinearLayout emptyLayout;
    /**
     * Number of checked processes after a scan; onScanFinished sets it to remainingCount for the
     * showIdleState call and then recounts it from the check marks.
     */
    private int selectedCount = 0;
    
    private TextView emptyText;
    TouchListView listView;
    int layoutHeight;
    
    /**
     * Backing list shared with listAdapter; onScanFinished and refreshListState take
     * remainingCount from its size.
     */
    private ArrayList<ProcessModel> processes;
    ProcessListAdapter listAdapter;
    ResultHelper resultHelper;
    private View rootView = null;
    ResultView resultView = null;
     /**
      * Receives what 11 from updateHeader and what 6 from onKeyDown, and runs the delayed item and
      * clean runnables.
      */
     ProcessMessageHandler messageHandler = new ProcessMessageHandler(this);
     /**
      * Cleared in onStop and set again by setup; updateHeader sends message 11 only while it is
      * true.
      */
     boolean active = true;
    /**
     * Set while the freeable flip animation started in onRestart is shown; it keeps updateHeader
     * from queuing message 11 and is cleared by setup and showIdleState.
     */
    boolean tipShowing = false;
    /**
     * Sum of memory sizes of the checked processes, rebuilt by updateHeader and lowered by
     * removeProcess when a checked row is ignored.
     */
    long freeableSize = 0;
     /**
      * Guards the bottom button against a second clean while one is starting; reset by setup and
      * when no process is checked.
      */
     boolean cleaning = false;
     ProcessKiller killer = null;
    /**
     * Rows still listed; the bottom button finishes the screen at zero, and killProcess shows the
     * result page at zero, so callers lower it before calling killProcess.
     */
    int remainingCount = 0;
    private long lastCheckTime = 0;
     /**
      * List position opened on a detail page, with -1 meaning none; onRestart consumes it together
      * with pendingView, and hideAllForResult clears both.
      */
     int pendingPosition = -1;
     View pendingView = null;
    /**
     * True when a cached clean task exists or the phone memory info reports source 2, as set by
     * refreshBoostState.
     */
    boolean lowMemory = false;
    
    private int boostPercent;
    private long freedBytes;
    
    private int freedCount;
    private int killedCount;
    LockAndDimissListTouchListener dismissTouchListener;
    ItemClickHandler clickHandler;
    private final int maxDisplayCount = 3;
    /**
     * Set in onRestart from the stored refresh flag and cleared at the end of setup.
     */
    private boolean needsRefresh = false;
   
   /**
    * Makes saveOnLeave capture lastReported and tally the kill mode only on its first call.
    */
   private boolean firstRun = true;
    /**
     * Cleared in onDestroy so onEvent stops reacting to scan events.
     */
    private boolean alive = true;
    /**
     * First exception process picked by refreshTopProcess; onActivityResult removes and cleans it
     * after the abnormal page reports a fix.
     */
    private ProcessModel topModel = null;
    private boolean topAlerted = false;
   private boolean lowEndDevice = false;
   /**
    * Launch source read from the "from_where" extra in onCreate with default 0, which replaces
    * this initial 1; value 2 enables the deep scan and the push report.
    */
   private int fromWhere = 1;
    String pkgName = null;
    /**
     * Set by onCreate and by ProcessRequest events; while set, onStart hides the list and
     * schedules a refresh.
     */
    boolean scanPending = true;
    private Context appContext = null;
    boolean hasSmartBar = false;
    /**
     * Set for one channel id; it centers the header text and keeps the running-count text hidden
     * in showIdleState.
     */
    private boolean specialModel = false;
    boolean checkPending = false;

    /**
     * Starts the screen with clearstack true.
     */
    public static boolean start(Context context, int fromWhere) {
        return start(context, fromWhere, true);
    }

    /**
     * Returns false for a null context, otherwise whatever SizeFormatter.startActivitySafely
     * returns; the source goes into the "from_where" extra that onCreate reads.
     */
    public static boolean start(Context context, int from, boolean clearstack) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, ProcessManagerActivity.class);
        if (clearstack) {
            intent.addFlags(268435456);
        }
        intent.putExtra("from_where", from);
        return SizeFormatter.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createWithTheme takes the place of the plain super.onCreate call and applies the title
        // bar style.
        super.createWithTheme(savedInstanceState, R.style.TitleBarStyle);
        this.appContext = this;
        setContentView(R.layout.activity_process_manager);
        if (2010001905 == SizeFormatter.getChannelId()) {
            this.specialModel = true;
        }
        ProcessNameProvider.getInstance().refresh();
        // Total memory divided by 1024; against the 524288 threshold, a 2 GB device gives 2097152
        // and keeps the list animations, while a 512 MB device gives exactly 524288 and loses
        // them.
        long totalram = MemoryInfo.getTotalMemory() / 1024;
        
        // Skip list animations on old platforms and devices with 512 MB of RAM or less
        this.lowEndDevice = Build.VERSION.SDK_INT < 14;
        if (totalram <= 524288) {
            this.lowEndDevice = true;
        }
        Intent intent = getIntent();
        this.fromWhere = intent.getIntExtra("from_where", 0);
        // Process loading runs on a background thread while the views below are built.
        BackgroundThread.b().post(new ProcessLoadRunnable(this));
        
        
        // killer gathers the counts and sizes that onDestroy reports; its totalRam uses the same
        // scaled unit as the threshold check.
        this.killer = new ProcessKiller();
        this.killer.totalRam = totalram;
        this.clickHandler = new ItemClickHandler(this);
        // The action listener is attached before any menu or item click can reach clickHandler.
        this.clickHandler.setActionListener(new ItemActionListener(this));
        // The list must exist before initViews, because initListView hands it to the adapter.
        this.processes = new ArrayList<>();
        initViews();
        reportStat();
        this.scanPending = true;
    }

    /**
     * Enables page reporting in the base class and sets its fields; fromWhere is cast to a byte,
     * so values above 127 would wrap.
     */
    private void reportStat() {
        setReportEnabled(true);
        Bundle extra = new Bundle();
        extra.putByte("f", (byte) this.fromWhere);
        extra.putByte("network", (byte) 0);
        extra.putByte("pageid", (byte) 2);
        extra.putByte("ftype", (byte) 0);
        setReportData(extra);
    }

    /**
     * Looks up and styles every view the activity uses, then wires the list; it must run after
     * clickHandler and processes are set in onCreate.
     */
    private void initViews() {
        findViewById(R.id.task_scan_parent).setBackgroundColor(-13475404);
        this.scanParent = (ViewGroup) findViewById(R.id.task_scan_parent);
        this.rootView = findViewById(R.id.rootview);
        FlatTitleLayout titleLayout = (FlatTitleLayout) findViewById(R.id.process_manager_title);
        titleLayout.setTitle(getResources().getString(R.string.boost_memeory_item_title));
        titleLayout.setOnTitleClickListener(this);
        this.menuButton = titleLayout.getMenuButton();
        // On devices with a smart bar, the title menu button is hidden and the options menu runs
        // ModeRunnable instead.
        if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
            this.menuButton.setVisibility(View.GONE);
            setOptionsMenuVisible(true);
            setOptionsCallback(new ModeRunnable(this));
        }
        View tv_switch = findViewById(R.id.tv_switch);
        if (tv_switch != null) {
            tv_switch.setVisibility(View.GONE);
        }
        this.listContainer = findViewById(R.id.process_list_container);
        this.topView = findViewById(R.id.process_top_view);
        this.ramUsedText = (TextView) findViewById(R.id.ram_used_tv);
        this.bottomButton = (Button) findViewById(R.id.data_clean_click_button);
        this.bottomButton.setOnClickListener(this);
        this.bottomButton.setTextColor(-1);
        this.bottomButton.setText(R.string.back);
        this.bottomButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
        this.bottomBar = findViewById(R.id.data_bottom_bar_linear);
        // Kept invisible until showIdleState shows the bottom bar after a scan.
        this.bottomBar.setVisibility(View.INVISIBLE);
        this.emptyLayout = (LinearLayout) findViewById(R.id.running_list_empty_layout);
        this.emptyText = (TextView) findViewById(R.id.emptyTv);
        this.emptyLayout.setVisibility(View.GONE);
        this.ramText = (ShadowSizeView) findViewById(R.id.shawdow_text);
        this.ramText.setTaskMode(true);
        if (this.specialModel) {
            this.ramText.setShiftToCenter(true);
        }
        BillowView billView = (BillowView) findViewById(R.id.memory_bill);
        billView.setActivity(this);
        // The listener animates the header text, the header container and the wave view, and
        // lowEndDevice is passed along with them.
        this.cpuTempListener = new CpuTempListener(this.ramText, this.scanParent, billView, this.lowEndDevice);
        this.cpuTempListener.setCallback(new CpuTempCallback(this));
        this.cpuTempListener.setLabel(getResources().getString(R.string.pm_ram_used));
        this.listView =  (TouchListView) findViewById(R.id.lv_processes);
        ListViewStyler.apply(this.listView);
        // A 1-pixel footer row in the list background color; the list count it adds is part of the
        // bound that onRestart checks.
        this.footerView = new TextView(MoSecurityApplication.getInstance());
        this.footerView.setHeight(1);
        this.footerView.setBackgroundColor(getResources().getColor(R.color.gray_list_bg));
        this.listView.addFooterView(this.footerView);
        // ListHeightLayoutListener runs on each global layout of the bottom button.
        this.bottomButton.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(this));
        initListView();
    }

    /**
     * Inflates the result ViewStub on the first call and reuses the inflated view after that; it
     * also hides the main layout and creates resultHelper if needed.
     */
    private void showResultView() {
        if (this.resultView != null) {
            this.resultView.setVisibility(View.VISIBLE);
        } else {
        	ViewStub stub = (ViewStub) findViewById(R.id.public_stub);
            if (stub != null) {
                this.resultView =  (ResultView) stub.inflate();
                this.resultView.registerEvents();
            }
        }
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }
        if (this.resultHelper == null) {
            this.resultHelper = new ResultHelper();
        }
    }

    /**
     * The click listeners passed here are field initializers, so they already exist when onCreate
     * reaches this method; swipe dismiss events go to ProcessActionListener.
     */
    private void initListView() {
        this.listAdapter = new ProcessListAdapter(this, this.processes);
        this.listView.setAdapter(this.listAdapter);
        this.dismissTouchListener = new LockAndDimissListTouchListener(this.listView, new ProcessActionListener(this));
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnItemLongClickListener(this.itemLongClickListener);
    }

    /**
     * Shows the popup under the title menu button and records in settings that the screen's first
     * launch has passed.
     */
    private void showMenu() {
        ensurePopupWindow();
        ListViewStyler.showPopup(this.popupWindow, this.menuButton);
        AppSettings.getInstance(getApplicationContext()).markFirstLaunchProcessActivity();
    }

    final void ensurePopupWindow() {
        if (this.popupWindow == null) {
            this.popupWindow = this.clickHandler.createMenu(false, false);
        }
    }

    /**
     * Marks operation 1 on killer for the report, opens the process white list, then dismisses the
     * popup, which must already exist.
     */
    public void onClickMenu_TaskIgnoreList(View v) {
        this.killer.setOperation(1);
      ProcessWhiteListActivity.start(this, "Process");
        this.popupWindow.dismiss();
    }

    /**
     * Takes one of two paths: a full rescan when a refresh was requested, or an update of the
     * header and of the row opened on a detail page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppSettings.getInstance(this.appContext).needsProcessRefresh()) {
            AppSettings.getInstance(this.appContext).setNeedsProcessRefresh(false);
            this.needsRefresh = true;
        }
        // The stored flag and the field combine, so either one triggers clearing the rows, taking
        // a new snapshot and calling setup.
        if (this.needsRefresh && this.listAdapter != null) {
            this.listAdapter.clearProcesses();
            refreshBoostState();
            setup();
        } else {
            // Resyncs the used percent; when the header is idle, the result page is not showing
            // and something is checked, it flips the header 0 to 90 degrees to show the freeable
            // size.
            if (!(this.cpuTempListener == null || this.killer == null)) {
                this.cpuTempListener.syncUsedPercent(MemoryInfo.getUsedPercent());
                if (!this.cpuTempListener.isRunning() && this.ramText != null) {
                    if (this.resultView == null || this.resultView.getVisibility() != View.VISIBLE) {
                        if (this.freeableSize > 0) {
                            this.tipShowing = true;
                            this.ramText.clearAnimation();
                            startIconAnimation(this.cpuTempListener, this.ramText, 0.0f, 90.0f, this.freeableSize, getResources().getString(R.string.pm_title_freeable));
                        }
                    }
                }
            }
            // Coming back from a detail page: the process opened there may have been stopped
            if (-1 != this.pendingPosition) {
                // The position must still fall within the list count before the adapter is asked
                // for it.
                if (!(this.listAdapter == null || this.pendingPosition < 0 || this.listView.getCount() <= this.pendingPosition)) {
                    ProcessModel model = this.listAdapter.getProcess(this.pendingPosition);
                    // A process no longer in the foreground is treated as stopped: the count
                    // drops, the row gets a state chosen by whether it is a system app, and killer
                    // records it.
                    if (model != null && !ForegroundAppUtil.isForeground(model.getPkgName())) {
                        if (this.remainingCount > 0) {
                            this.remainingCount--;
                        }
                        model.setState(ForegroundAppUtil.isSystemApp(model.getPkgName()) ? 5 : 4, 2);
                        this.killer.record(model);
                        // ItemViewRunnable for that row runs on the message handler after 500 ms.
                        this.messageHandler.postDelayed(new ItemViewRunnable(this, this.pendingView, this.pendingPosition), 500);
                        this.killer.killedOnReturn = true;
                    }
                }
                this.pendingPosition = -1;
                this.pendingView = null;
                // The header animation restarts only while the list container is visible.
                if (!(this.listContainer == null || this.listContainer.getVisibility() != View.VISIBLE || this.cpuTempListener == null)) {
                    this.cpuTempListener.restartAnimation();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Process stats are flushed before super.onResume, and rows are redrawn so states changed
        // elsewhere show up.
        ProcessStatsTracker.getInstance().flush();
        super.onResume();
        FloatGuideList.getInstance().dismissAll();
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
        if (this.resultView != null) {
            this.resultView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters this activity as the "ui" client of RequestSender each time the screen
        // pauses.
        RequestSender.getInstance().unregisterClient("ui", this);
        if (this.resultView != null) {
            this.resultView.onPause();
        }
    }

    @Override
    protected void onStart() {
        // A fresh memory snapshot is taken on every start, before any scheduled refresh runs.
        refreshBoostState();
        level = MemorySnapshot.current().getLevel();
        if (this.scanPending) {
            this.listView.setVisibility(4);
            // The Handler is created on the UI thread that runs onStart, so RefreshRunnable runs
            // there 100 ms later.
            new Handler().postDelayed(new RefreshRunnable(this), 100);
        }
        super.onStart();
    }

    /** Asks the next start of this screen for a rescan (the flag is stored, see onResume). */
    public static void setNeedRefresh(boolean refresh) {
        AppSettings.getInstance(MoSecurityApplication.getInstance()).setNeedsProcessRefresh(refresh);
    }

    /**
     * Prefers the memory state of a cached ProcessCleanTask, which also forces lowMemory true;
     * otherwise lowMemory follows the info source, so source 2 gives true and source 1 gives
     * false.
     */
    private void refreshBoostState() {
        int fromTask = 2;
        ProcessCleanTask task = (ProcessCleanTask) CacheManager.getInstance().getEntry(1);
        if (task != null) {
            this.memStats = MemorySnapshot.of(task.memoryState);
            this.lowMemory = true;
            return;
        }
        IPhoneMemoryInfo info = MemoryInfo.getPhoneMemoryInfo();
        this.memStats = MemorySnapshot.of(info.getMemoryState());
         if (info.getSource() == fromTask) {
        	fromTask = 2;
  
     } else
     fromTask = 1;
        if (fromTask == 2) {
            this.lowMemory = true;
        } else {
            this.lowMemory = false;
        }
    }

    /**
     * Detaching the rotate animation's listener keeps ShrinkAnimationListener from acting after
     * the screen stops; the header listener is stopped after super.onStop.
     */
    @Override
    protected void onStop() {
        this.active = false;
        if (this.rotateAnimation != null) {
            this.ramText.clearAnimation();
            this.rotateAnimation.setAnimationListener(null);
        }
        super.onStop();
        this.cpuTempListener.stop();
    }

    /**
     * Reports only for launches with fromWhere 2, taking the push reason from the intent with
     * default 0.
     */
    final void reportPush() {
        if (2 == this.fromWhere) {
            int reason = getIntent().getIntExtra("PushReason", 0);
            InfocReporter3.getInstance().report("cmlite_push_stat", "ntype=11&reason=" + reason + "&action=2");
        }
    }

    /**
     * Returns the screen to its scanning state: header reset, current used percent, counters
     * cleared, caches cleared in the background, then a new engine scan; needsRefresh is cleared
     * last.
     */
    final void setup() {
        this.cpuTempListener.reset();
        this.cpuTempListener.setUsedPercent(MemoryInfo.getUsedPercent());
        this.tipShowing = false;
        this.cleaning = false;
        this.active = true;
        this.cpuTempListener.setVisibleState(false);
        showScanState();
        this.bottomBar.setVisibility(View.GONE);
        resetCounters();
        this.ramText.setVisibility(View.VISIBLE);
        this.ramUsedText.setVisibility(View.INVISIBLE);
        BackgroundThread.b().post(new CacheClearRunnable(this));
        startEngineScan();
        this.needsRefresh = false;
    }

    /**
     * Requests a process scan with flags 1 and CleanOptions stored under key 1, turning on deep
     * scan for fromWhere 2; results arrive through ScanResultListener.
     */
    private void startEngineScan() {
        ScanParams params = new ScanParams();
        params.flags = 1;
        CleanOptions config = new CleanOptions();
        config.enabled = true;
        if (this.fromWhere == 2) {
            config.deepScan = true;
        }
        params.params.put(1, config);
        new ScanEngine(this, params).start(new ScanResultListener(this));
    }

    private void startCleanEngine(ProcessListAdapter adapter) {
        // Resetting memStats first means the freed totals cover only this clean.
        this.memStats.reset();
        CleanTaskConfig config = new CleanTaskConfig();
        config.flags = 1;
        new CleanTaskRunner(this, config).startClean(new CleanResultListener(this));
    }

    /**
     * Adds the process to the white list with false as the second argument and logs its package
     * and app name; a null process is ignored.
     */
    private void addToWhiteList(ProcessModel model) {
        if (model != null) {
            WhiteListManager.addTaskProcess(model, false);
            OpLog.write("ProcessAddIngoreList", "pn=" + model.getPkgName() + "&an=" + model.getAppName());
        }
    }

    private void showIgnoreToast(String appName) {
        Toast.makeText(getApplicationContext(), String.format(getString(R.string.pm_ignore_tip), new Object[]{appName}), 0).show();
    }

    /**
     * Refreshes the header; with removeFromList it also cleans this single process, books its size
     * as freed and broadcasts the new free memory, and when no rows remain it shows the result
     * page.
     */
    void killProcess(ProcessModel process, boolean removeFromList) {
       
        if (this.listAdapter != null && process != null) {
            updateHeader();
            if (removeFromList) {
                CleanTaskConfig config = new CleanTaskConfig();
                config.flags = 1;
                // The request carries just this process and goes into the config extras under key
                // 1.
                CleanRequest request = new CleanRequest();
                request.processes = new ArrayList<>();
                request.processes.add(process);
                config.extras.put(Integer.valueOf(1), request);
                new CleanTaskRunner(this, config).startClean(new CleanTaskListener(this));
                this.memStats.addFreed(process.getMemSize());
                this.memStats.commit();
                // Available memory is rounded down to a whole multiple of 1024 before the process
                // size is added; for example 1000500 bytes becomes 1000448.
                MemoryInfo.dispatchChange(new MemoryChangeParam(12, (process.getMemSize() + (MemoryInfo.getAvailableMemory() / 1024) * 1024)));
                updateSelectionState();
                this.killer.usedPercent = MemoryInfo.getUsedPercent();
                
                // Used percent is re-read after the clean starts, and the header shows it together
                // with the current freeable size.
                this.cpuTempListener.updateFreeable(this.killer.usedPercent, this.freeableSize);
                showRunningCount(this.remainingCount);
            }
            if (this.remainingCount == 0) {
            	   
                showResult(removeFromList);
            }
        }
    }

    /**
     * Passes no process, so handleItemAction takes the swipe dismiss branch whenever
     * dismissTouchListener exists.
     */
    public void onItemClick(View v, int pos) {
        handleItemAction(v, pos, null);
    }
    /**
     * An unchecked process goes to clickHandler's item handling; a checked or absent one starts a
     * swipe dismiss at pos.
     */
    private void handleItemAction(View v, int pos, ProcessModel process) {
        if (process != null && !process.isChecked()) {
            this.clickHandler.handleItemClick(process, v, pos, this.dismissTouchListener);
        } else if (this.dismissTouchListener != null) {
            this.dismissTouchListener.startDismiss(v, pos);
        }
    }

    /**
     * When either the process or clickHandler is missing, the toggle applies at once; otherwise
     * clickHandler confirms first and ToggleCallback carries pos and the new state.
     */
    public void setItemChecked(int pos, boolean isChecked) {
        if (this.listAdapter != null) {
            ProcessModel process = this.listAdapter.getProcess(pos);
            if (process == null || this.clickHandler == null) {
                applyToggle(pos, isChecked);
            } else {
                this.clickHandler.confirmToggle(process, pos, new ToggleCallback(this,pos,isChecked ));
                
            }
             
        }
    }

    /**
     * Sets the check mark, then updateHeader recomputes the freeable total from all rows.
     */
    public void applyToggle(int pos, boolean isChecked) {
        if (this.listAdapter != null) {
            this.listAdapter.setChecked(pos, isChecked);
            updateHeader();
        }
    }

    /**
     * Recomputes freeableSize and memPercent from the checked rows and relabels the bottom button;
     * with an empty list only freeableSize changes, dropping to 0.
     */
    public void updateHeader() {
        if (this.listAdapter != null) {
            this.freeableSize = 0;
            int totalCount = this.listAdapter.getCount();
            if (totalCount != 0) {
                String sButtontext = getString(R.string.btn_1tap_boost);
                long totalSize = 0;
                // For example, checked rows of 30 MB and 20 MB give 50 MB, which is appended to
                // the button text.
                for (int i = 0; i < totalCount; i++) {
                    ProcessModel process = this.listAdapter.getProcess(i);
                    if (process != null && process.isChecked()) {
                        totalSize += process.getMemSize();
                    }
                }
                this.freeableSize = totalSize;
                if (totalSize > 0) {
                    sButtontext = HtmlUtil.toHtmlText(sButtontext + "  " + SizeFormatter.formatSize(totalSize) + " ");
                } else {
                    sButtontext = HtmlUtil.toHtmlText(sButtontext);
                }
                // A running header shows the new total at once; an idle header that is not ready
                // gets a single message 11, because any queued one is removed first.
                if (this.cpuTempListener != null && this.cpuTempListener.isRunning()) {
                    this.cpuTempListener.showFreeable(true, this.freeableSize);
                    this.ramText.setValue(this.freeableSize);
                } else if (this.cpuTempListener != null && !this.cpuTempListener.isRunning() && !this.cpuTempListener.isReady() && !this.tipShowing && this.active) {
                    this.messageHandler.removeMessages(11);
                    this.messageHandler.sendEmptyMessage(11);
                }
                // Fall back to 1 GB when the total memory is unknown
                if (this.memStats.totalBytes <= 0) {
                    this.memStats.totalBytes = 1073741824;
                }
                // Integer math: 50 MB checked out of 2 GB gives 5242880000 / 2147483648 = 2
                // percent, and with the 1 GB fallback it gives 4.
                this.memPercent = (int) ((totalSize * 100) / this.memStats.totalBytes);
                this.bottomButton.setText(HtmlUtil.fromHtml(sButtontext));
            }
        }
    }

    /**
     * Sets killer's mode from the launch source, remapping 1 to 8 and 6 to 12 when a cached clean
     * task exists, then tallies row counts and sizes per kill level; these totals add up across
     * calls.
     */
    private void setKillMode(int mode) {
        if (this.listAdapter != null) {
            this.killer.mode = mode;
            if (((ProcessCleanTask) CacheManager.getInstance().getEntry(1)) != null) {
                if (mode == 1) {
                    this.killer.mode = 8;
                } else if (mode == 6) {
                    this.killer.mode = 12;
                }
            }
            int totalCount = this.listAdapter.getCount();
            if (totalCount != 0) {
                for (int i = 0; i < totalCount; i++) {
                    ProcessModel model = this.listAdapter.getProcess(i);
                    if (model != null) {
                        KILL_LEVEL level = model.getKillLevel();
                        // Rows with any other kill level are not counted.
                        if (KILL_LEVEL.UNABLE == level) {
                            this.killer.unableCount++;
                            this.killer.unableSize += model.getMemSize();
                        } else if (KILL_LEVEL.WITH_ROOT == level) {
                            this.killer.rootCount++;
                            this.killer.rootSize += model.getMemSize();
                        } else if (KILL_LEVEL.WITHOUT_ROOT == level) {
                            this.killer.noRootCount++;
                            this.killer.noRootSize += model.getMemSize();
                        }
                    }
                }
            }
        }
    }

    /**
     * Tells the header whether any row is checked and returns that flag; the checked list is
     * fetched with null rather than killer.
     */
    private boolean updateSelectionState() {
        boolean hasChecked = this.listAdapter != null && this.listAdapter.getCheckedProcesses(null).size() > 0;
        if (this.cpuTempListener != null) {
            this.cpuTempListener.setHasChecked(hasChecked);
        }
        return hasChecked;
    }

    /**
     * Does nothing unless some row is checked; topAlerted is set the first time an exception
     * process is found.
     */
    final void refreshTopProcess() {
        if (updateSelectionState() && this.listAdapter != null) {
            this.topModel = this.listAdapter.getFirstException();
            if (this.topModel != null && !this.topAlerted) {
                this.topAlerted = true;
            }
        }
    }

    private void resetCounters() {
        this.remainingCount = 0;
        this.lastCheckTime = 0;
    }

    /**
     * Each row fades in from 0 to 1 and slides in from half the parent width over 250 ms with
     * deceleration, and each row starts 0.3 of that duration after the one before it.
     */
    private LayoutAnimationController createLayoutAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(250);
        animationSet.addAnimation(animation1);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.5f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(250);
        animationSet.addAnimation(animation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        return new LayoutAnimationController(animationSet, 0.3f);
    }

    /**
     * While the activity is alive, a ProcessRequest event marks a rescan for the next onStart.
     */
    @Override
    protected void onEvent(ClientScanItem event) {
        if (this.alive && event != null && (event instanceof ProcessRequest)) {
            this.scanPending = true;
        }
    }

    /**
     * Shows the header, the list container and the main layout, and hides the bottom bar, result
     * page, running count and empty view.
     */
    private void showScanState() {
    	
        this.cpuTempListener.setEnabled(true);
        this.rootView.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.VISIBLE);
        this.topView.setVisibility(View.VISIBLE);
        this.ramText.setVisibility(View.VISIBLE);
        this.bottomBar.setVisibility(View.GONE);
        if (this.resultView != null) {
            this.resultView.setVisibility(View.GONE);
        }
        this.ramUsedText.setVisibility(View.INVISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
    }

    /**
     * With rows left it shows the running count unless specialModel is set; with none it shows the
     * empty view, worded by whether used memory is above 60 percent. In both cases the header
     * returns from the freeable size to used RAM.
     */
    private void showIdleState() {
        
        if (this.remainingCount > 0) {
           
            this.emptyLayout.setVisibility(View.GONE);
            if (!this.specialModel) {
                this.ramUsedText.setVisibility(View.VISIBLE);
            }
            this.listView.invalidateViews();
            this.bottomBar.setVisibility(View.GONE);
            if (this.cpuTempListener.isFreeableShown()) {
                this.tipShowing = false;
                this.cpuTempListener.showFreeable(false, this.freeableSize);
                this.ramText.setText(getResources().getString(R.string.pm_ram_used));
                this.ramText.setPercent(this.cpuTempListener.getPercent());
            }
        } else {
            this.listContainer.setVisibility(View.VISIBLE);
            this.topView.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            if (MemoryInfo.getUsedPercent() > 60) {
                this.emptyText.setText(R.string.pm_no_running_task_2);
            } else {
                this.emptyText.setText(R.string.pm_no_running_task_1);
            }
            if (this.cpuTempListener.isFreeableShown()) {
                this.tipShowing = false;
                this.cpuTempListener.showFreeable(false, this.freeableSize);
                this.ramText.setText(getResources().getString(R.string.pm_ram_used));
                this.ramText.setPercent(this.cpuTempListener.getPercent());
            }
        }
        // The bottom bar ends up visible with the fog background in both branches.
        this.bottomBar.setVisibility(View.VISIBLE);
        this.bottomBar.setBackgroundResource(R.drawable.bottom_btn_fog);
    }

    /**
     * Hides the list screen and resets the header and memStats; showResult calls it only after
     * copying the figures it needs, because the reset zeroes them.
     */
    private void hideAllForResult() {
        this.bottomBar.setVisibility(View.GONE);
        this.listContainer.setVisibility(View.GONE);
        this.topView.setVisibility(View.GONE);
        this.ramUsedText.setVisibility(View.INVISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        findViewById(R.id.task_scan_parent).setBackgroundColor(-13475404);
        this.bottomBar.setBackgroundColor(0);
        this.cpuTempListener.setEnabled(false);
        this.cpuTempListener.reset();
        this.ramText.setVisibility(View.INVISIBLE);
        this.memStats.reset();
        this.pendingPosition = -1;
        this.pendingView = null;
    }

    /**
     * A count of zero leaves the previous text unchanged.
     */
    private void showRunningCount(int count) {
        if (count > 0) {
            this.ramUsedText.setText(String.format(getString(R.string.pm_running_text), new Object[]{Integer.valueOf(count)}));
        }
    }

    final void showResult(boolean refresh) {
        showResultView();
        // The ratio is rounded to the nearest percent, so 0.237 becomes 23.7 + 0.5 = 24.2 and then
        // 24.
        this.boostPercent = (int) ((this.memStats.getRatio() * 100.0f) + 0.5d);
        this.freedBytes = this.memStats.freedBytes;
        this.freedCount = this.memStats.freedCount;
        this.killedCount = this.memStats.killedCount;
       
        this.cpuTempListener.setEnabled(false);
        if (this.resultView != null) {
            // The result page is bound while memStats still holds the freed bytes that
            // hideFixedViewsAndBind reads.
            hideFixedViewsAndBind(refresh);
        }
        hideAllForResult();
        this.cpuTempListener.setVisibleState(true);
        if (!(this.scanParent == null || this.cpuTempListener.getTheme() == null)) {
            this.scanParent.setBackgroundColor(this.cpuTempListener.getTheme().getColor());
        }
    }

    /**
     * Builds the ResultEntry: a success entry with freed size and percent when autoclean freed
     * bytes, otherwise an already-boosted entry; both hint texts format
     * MemoryInfo.getAvailableMemory().
     */
    private void hideFixedViewsAndBind(boolean autoclean) {
        saveCacheOnExit();
        ResultEntry entry = new ResultEntry();
        entry.maxCount = R.drawable.cm_result_logo_mem_boost;
        entry.count = 3;
        entry.category = getString(R.string.result_page_bottom_finish);
        entry.selected = false;
        long totalRam = MemoryInfo.getAvailableMemory();
        if (autoclean && this.memStats.freedBytes > 0) {
            this.killer.sizeKb = this.memStats.freedBytes / 1024;
            entry.title = String.format(getString(R.string.pm_result_share_dialog_title), new Object[]{this.boostPercent + "%"});
            // Sharing is offered only for a boost between 9 and 99 percent and only when a share
            // target is visible.
            if (this.boostPercent > 8 && this.boostPercent < 100) {
                entry.selected = ShareHelper.getVisibleTargetCount()>0;
            }
            entry.summary = getResources().getString(R.string.result_page_memory_boost_title);
            entry.visible = true;
            SizeInfo info = SizeFormatter.toSizeInfo(this.freedBytes);
            entry.detailText = info.number;
            entry.footerText = info.unit;
            if (entry.selected) {
                entry.hintText = ResultItemBase.formatString(getResources().getString(R.string.result_page_memory_boost_share_desc), new Object[]{ SizeFormatter.formatSize(totalRam)});
            } else {
                entry.hintText = ResultItemBase.formatString(getResources().getString(R.string.result_page_memory_boost_desc), new Object[]{SizeFormatter.formatSize(totalRam)});
            }
        } else {
            entry.summary = getResources().getString(R.string.result_page_memory_boosted_title);
            entry.visible = false;
            entry.buttonText = getResources().getString(R.string.result_page_memory_boosted_subtitle);
            entry.selected = false;
            entry.hintText = ResultItemBase.formatString(getResources().getString(R.string.result_page_memory_boost_desc), new Object[]{SizeFormatter.formatSize(totalRam)});
        }
        if (this.resultHelper == null) {
            this.resultHelper = new ResultHelper();
        }
        if (entry.selected && this.memStats.freedBytes > 0) {
            SizeInfo shareInfo = SizeFormatter.toSizeInfo(this.memStats.freedBytes);
            // The argument assigns entry.shareText as a side effect, so the shared text and the
            // title use the same formatted size.
            entry.title = Html.fromHtml(getString(R.string.result_page_memory_share_dialog_summary,
                    entry.shareText = shareInfo.number + shareInfo.unit));
        }
        // order takes the rounded boost percent, and the helper's item list, click handlers and
        // layout listener are attached after bindInfo.
        entry.order = this.boostPercent;
        entry.items = this.resultHelper.buildCleanResultList(this);
        this.resultView.bindInfo(entry);
        this.resultView.setChildClick(this.resultHelper.createCleanListener(this));
        this.resultView.setBottomButtonOnClick(new ResultBottomClickListener(this));
        this.resultView.setShareOnClick(new ResultShareClickListener(this));
        this.resultView.getViewTreeObserver().addOnGlobalLayoutListener(new ResultLayoutListener(this));
    }

    /**
     * Falls back to the first exception process when none is given, and needs a package name; the
     * size extra is divided by 1024 twice, and request code 18 is matched in onActivityResult.
     */
    public void startAbnormal(final ProcessModel process) {
        ProcessModel target = process;
        if (target == null && this.listAdapter != null) {
            target = this.listAdapter.getFirstException();
        }
        if (target != null && !TextUtils.isEmpty(target.getPkgName())) {
            Intent goAbnormalIntent = new Intent(this, AppAbnormalActivity.class);
            goAbnormalIntent.putExtra("extras_from_where", 1);
            goAbnormalIntent.putExtra("extras_pkg_name", target.getPkgName());
            goAbnormalIntent.putExtra("extras_mem_size", target.getMemSize() / 1024 / 1024);
         
            startActivityForResult(goAbnormalIntent, 18);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && requestCode == 18 && data != null) {
            
            // After a fix on the abnormal page, topModel's row is removed and the count lowered,
            // or, when it is not listed and something is checked, it leaves the exception set;
            // either way it is then cleaned.
            if (data.getBooleanExtra("fix_state", false) && this.listAdapter != null && this.processes != null && this.processes.size() > 0) {
                int pos = this.processes.indexOf(this.topModel);
                if (-1 != pos) {
                    this.remainingCount--;
                    this.listAdapter.removeProcess(pos);
                } else if (this.topModel != null && updateSelectionState()) {
                    this.listAdapter.removeFromExceptions(this.topModel);
                }
                killProcess(this.topModel, true);
            }
        } else if (resultCode == -1 && requestCode == 3 && data != null && data.getBooleanExtra("RefreshAdv", false)) {
            
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets remainingCount from the list, brings the list back over a visible result page, and
     * plays the row animation unless the device is low end.
     */
    final void refreshListState() {
        this.remainingCount = this.processes.size();
        showRunningCount(this.remainingCount);
        if (this.remainingCount > 0) {
            if (!this.listView.isShown()) {
                if (!(this.resultView == null || this.resultView.getVisibility() != View.VISIBLE || this.resultView == null)) {
                    this.resultView.setVisibility(View.GONE);
                }
                this.listView.setVisibility(View.VISIBLE);
            }
            if (!this.lowEndDevice && this.listView != null) {
                this.listView.setLayoutAnimation(createLayoutAnimation());
                this.listView.startLayoutAnimation();
            }
        }
    }

    /**
     * Finalizes the state after a scan: idle layout, checked count, memory refresh and visibility;
     * reset decides whether the row animation plays.
     */
    final void onScanFinished(boolean reset) {
        this.remainingCount = this.processes.size();
        this.selectedCount = this.remainingCount;
        showIdleState();
        this.selectedCount = 0;
        if (this.remainingCount > 0) {
            if (!(this.processes == null || this.processes.size() <= 0)) {
                for (ProcessModel process : this.processes) {
                    if (process != null && process.isChecked()) {
                        this.selectedCount++;
                    }
                }
            }
            // Memory figures and used percent are refreshed only when rows exist.
            this.memStats.refresh();
            this.killer.usedPercent = MemoryInfo.getUsedPercent();
            showRunningCount(this.remainingCount);
            if (!this.listView.isShown()) {
                if (!(this.resultView == null || this.resultView.getVisibility() != View.VISIBLE || this.resultView == null)) {
                    this.resultView.setVisibility(View.GONE);
                }
                this.ramText.setVisibility(View.VISIBLE);
                this.listContainer.setVisibility(View.VISIBLE);
                this.topView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.VISIBLE);
            }
            if (!this.lowEndDevice && reset && this.listView != null) {
                this.listView.setLayoutAnimation(createLayoutAnimation());
                this.listView.startLayoutAnimation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
     AppIconImageView.clearCache(this);
     
        if (this.resultView != null) {
            this.resultView.unregisterEvents();
        }
        if (this.resultHelper != null) {
            this.resultHelper.release();
        }
        // alive is cleared after result cleanup; killer's counters are reported, the adapter is
        // emptied and dropped, and a garbage collection is requested.
        this.alive = false;
        this.cpuTempListener.destroy();
        this.killer.report();
        if (this.listAdapter != null) {
            this.listAdapter.clearProcesses();
            this.listAdapter = null;
        }
        CloudConfigManager.reset();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back events are consumed here and not passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled by the message handler ahead of any pending messages
            Message msg = Message.obtain(this.messageHandler, 6);
            this.messageHandler.sendMessageAtFrontOfQueue(msg);
        } else if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            ensurePopupWindow();
            ListViewStyler.showPopup(this.popupWindow, this.menuButton);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        saveCacheOnExit();
        super.onBackPressed();
    }

    /**
     * Writes the freeable size only when it differs from lastReported; both start at 0, so nothing
     * is written until a check changes the total.
     */
    final void saveCacheOnExit() {
        if (this.lastReported != this.freeableSize) {
            ProcessNameProvider.getInstance().saveFreeable(this.freeableSize);
        }
    }

    /**
     * Back saves and finishes; menu shows the popup; other click types are ignored.
     */
    @Override
    public void onTitleClick(ClickType type) {
        switch (type) {
            case BACK:
                saveCacheOnExit();
                finish();
                return;
            case MENU:
                showMenu();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // The bottom button finishes the screen when no rows remain or the list is not ready;
        // otherwise it starts one clean, guarded by cleaning.
        switch (v.getId()) {
            case R.id.data_clean_click_button:
                if (this.remainingCount == 0) {
                    saveCacheOnExit();
                    finish();
                } else if (this.listAdapter == null || this.listView == null) {
                    saveCacheOnExit();
                    finish();
                } else if (!this.cleaning) {
                    this.cleaning = true;
                    // Passing killer here lets the adapter count the selection into the report
                    // totals.
                    List<ProcessModel> processes2 = this.listAdapter.getCheckedProcesses(this.killer);
                    // With nothing checked, the swipe lock is released and cleaning cleared so the
                    // button works again.
                    if (processes2 == null || processes2.size() <= 0) {
                        this.dismissTouchListener.setLocked(false);
                        this.cleaning = false;
                        return;
                    }
                    startCleanEngine(this.listAdapter);
                    this.killer.confirmed = true;
                    // Unchecked rows are filtered out, DelayedCleanRunnable runs 10 ms later, and
                    // the header shows the memPercent computed in updateHeader.
                    this.listAdapter.filterChecked();
                    if (!(this.listView == null || this.messageHandler == null)) {
                        this.messageHandler.postDelayed(new DelayedCleanRunnable(this), 10);
                    }
                    this.cpuTempListener.updatePercent(this.memPercent);
                    return;
                } else {
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Ignore path: lowers the count before killProcess, so ignoring the last row shows the result
     * page without a freed total; the process goes to the white list with state 3 and is recorded,
     * and its size leaves the freeable total only if it was checked.
     */
    public void removeProcess(ProcessModel process, int pos) {
        this.remainingCount--;
        addToWhiteList(process);
        killProcess(process, false);
        process.setState(3, 2);
        this.killer.record(process);
        if (!(this.cpuTempListener == null || process == null || !process.isChecked())) {
            this.freeableSize -= process.getMemSize();
            this.cpuTempListener.updateFreeable(this.killer.usedPercent, this.freeableSize);
        }
        if (this.listAdapter != null) {
            this.listAdapter.removeProcess(pos);
        }
        showIgnoreToast(process.getAppName());
        updateHeader();
    }

    private AdapterView.OnItemLongClickListener itemLongClickListener = new ProcessItemLongClickListener(this);

    private Rotate3dAnimation rotateAnimation = null;
    private AdapterView.OnItemClickListener itemClickListener = new ProcessItemClickListener(this);

    /**
     * Spins iconView about its center from start to end degrees over 300 ms with depth 360,
     * holding the end frame; the animation is kept in rotateAnimation so onStop can detach
     * ShrinkAnimationListener.
     */
    final void startIconAnimation(final CpuTempListener tempListener, final ShadowSizeView iconView, final float start, final float end, final long size, final String title) {
        if (iconView != null) {
            float centerX = ((float) iconView.getWidth()) / 2.0f;
            float centerY = ((float) iconView.getHeight()) / 2.0f;
            this.rotateAnimation = new Rotate3dAnimation(start, end, centerX, centerY, 360.0f, true);
            this.rotateAnimation.setDuration(300);
            this.rotateAnimation.setFillAfter(true);
            this.rotateAnimation.setInterpolator(new AccelerateInterpolator());
            this.rotateAnimation.setAnimationListener(new ShrinkAnimationListener(tempListener, iconView, start, end, size, title));
            iconView.startAnimation(this.rotateAnimation);
        }
    }

    /**
     * Returns false when a shortcut check is possible and the shortcut already exists; otherwise
     * it stores 1 for screen on or 2 for screen off and schedules DelayedExitTask after 5 seconds.
     * Any exception gives false.
     */
    public static boolean openProCleaner(boolean isScreenOn) {
        try {
            Context context = MoSecurityApplication.getInstance();
            if (SizeFormatter.canCheckShortcut() && SizeFormatter.hasShortcut(context, context.getString(R.string.ProCleaner_name), SizeFormatter.getShortcutClassName())) {
                return false;
            }
            TopAppProvider.prepare(context);
            AppSettings.getInstance(context).setOneTapMaker(isScreenOn ? 1 : 2);
            PackageManager pkgMgr = context.getPackageManager();
            Timer timer = new Timer();
            timer.schedule(new DelayedExitTask(pkgMgr, timer), 5000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Recomputes the header; on the first call it also captures lastReported and tallies the kill
     * mode from fromWhere, and on every call it saves the freeable size.
     */
    public void saveOnLeave() {
        if (this.listAdapter != null) {
            updateHeader();
            if (this.firstRun) {
                this.lastReported = this.freeableSize;
                setKillMode(this.fromWhere);
                this.firstRun = false;
            }
            ProcessNameProvider.getInstance().saveFreeable(this.freeableSize);
        }
    }
}
