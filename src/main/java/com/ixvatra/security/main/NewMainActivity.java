/*
 * Runs the app's main screen: a top area with a circular progress fan over a colour background,
 * and a bottom row of three items (junk, memory/process, and either storage or app standby, as
 * chosen once by standbyEnabled). After the title animation, an entry animation plays; the third
 * item's animation carries a MainEngineStarter listener. Scan and clean events from the shared
 * MainActEngine arrive through onEvent, are merged into one ScanResult, and push its goal and
 * per-item values into the views. Lifecycle callbacks pause and resume the engine and the fan, and
 * time spent paused is subtracted from the reported scan duration. Also shown here are the result
 * fragment, the update check, the space-warning dialog and the standby guide dialog.
 */
package com.ixvatra.security.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import client.core.model.ClientScanItem;
import client.core.model.TimeStamp;

import com.alterel.acc.charge.SceneDialogFactory;
import com.alterel.acc.charge.SceneDialogInfo;
import com.alterel.acc.client.AccSupportChecker;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.boostengine.adcache.BoostItemUtil;
import com.alterel.boost.R;
import com.alterel.functionactivity.report.FunctionEventReporter;
import com.alterel.functionactivity.report.ReportRecord;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.prefs.AppSettings;
import com.alterel.prefs.IpcVersionStore;
import com.alterel.processcleaner.EventBasedFragmentActivity;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.boost.BoostStatus;
import com.alterel.ui.boost.report.BoostController;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.ui.share.LifecycleDelegate;
import com.alterel.ui.dialog.RatingDialog;
import com.alterel.ui.process.AccCloudConfig;
import com.alterel.ui.process.ProcessActionManager;
import com.alterel.ui.resultpage.MainResultHolder;
import com.alterel.ui.space.SdcardInfoActivity;
import com.alterel.ui.widget.BaseMainItemLayout;
import com.alterel.ui.widget.ColorBackLayout;
import com.alterel.ui.widget.MainAppStandbyItemLayout;
import com.alterel.ui.widget.MainCircleFan;
import com.alterel.ui.widget.MainCoverCircleLayout;
import com.alterel.ui.widget.MainJunkItemLayout;
import com.alterel.ui.widget.MainPageTitleLayout;
import com.alterel.ui.widget.MainProcessItemLayout;
import com.alterel.ui.widget.MainStorageItemLayout;
import com.alterel.util.LogHelper;
import com.alterel.watcher.BackgroundThread;
import com.facebook.appevents.AppEventsLogger;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.main.boost.event.BoostCleanEvent;
import com.ixvatra.security.main.boost.event.BoostCountEvent;
import com.ixvatra.security.main.boost.event.BoostProgressEvent;
import com.ixvatra.security.main.boost.event.BoostScanEvent;
import com.ixvatra.security.main.boost.event.BoostStartEvent;
import com.ixvatra.security.main.boost.event.JunkCleanEvent;
import com.ixvatra.security.main.boost.event.JunkPathEvent;
import com.ixvatra.security.main.boost.event.JunkScanEvent;
import com.ixvatra.security.main.boost.event.ScanFlagEvent;
import com.ixvatra.security.main.boost.event.StorageEvent;
import com.ixvatra.security.main.engine.MainActEngine;
import com.ixvatra.security.update.UpdateChecker;
import com.ixvatra.security.update.UpdateConfig;
import com.ixvatra.security.update.UpdateLogger;
import com.ixvatra.security.util.AlertDialogBuilder;
import com.ixvatra.security.util.MyAlertDialog;
import com.ixvatra.security.util.NetworkUtil;
import com.ixvatra.security.util.ScanResult;

/**
 * 主界面
 */
public class NewMainActivity extends EventBasedFragmentActivity {
    /**
     * Row holding the bottom items; it slides in during the entry animation and can be faded in
     * again by fadeInBottomItems.
     */
    private LinearLayout bottomItems;
    /**
     * storageItem and standbyItem share the third slot; every branch that picks one of them reads
     * standbyEnabled.
     */
    MainStorageItemLayout storageItem;
    MainProcessItemLayout processItem;
    MainJunkItemLayout junkItem;
    MainAppStandbyItemLayout standbyItem; // 应用待机项目

    /**
     * Container for MainResultFragment; it becomes visible with a move-in animation and is hidden
     * with a move-out animation.
     */
    FrameLayout resultFrame;
    ColorBackLayout colorBack;
    MainPageTitleLayout titleLayout;    // 标题栏
    MainCircleFan circleFan;    // 圆形扇形进度控件
    private MainCoverCircleLayout coverLayout;
    /**
     * Set to true only in initViews, when both the accessibility support check and the cloud
     * switch allow it; it is never cleared afterwards.
     */
    boolean standbyEnabled = false;  // 是否用应用待机项目代替存储项目
    /**
     * Created in onCreate and updated by every scan and clean handler; its goal feeds colorBack
     * and circleFan each time.
     */
    ScanResult scanResult;  // 最新扫描结果
    /**
     * Last fragment committed by showResultFragment; null until the first commit.
     * hideResultFragment does nothing while it is null.
     */
    MainResultFragment resultFragment;

    /**
     * Timing marks and the dump are skipped whenever this is null.
     */
    TimeStamp timeStamp = null;
    FunctionEventReporter perfTracker = new FunctionEventReporter()
            .setType(1);// 模块化的上报

    public static boolean isActive = false;
    private static boolean traceEnabled = true; // 扫描完成时是否输出计时
    ReportRecord reportRecord = new ReportRecord();
    /**
     * Volatile so that reads from other threads, such as through isScanCompleted, see the latest
     * write.
     */
    volatile boolean resumed = false;
    /**
     * Becomes true on the first progress event that is not cleaning and reaches 100, and is
     * reported from onDestroy.
     */
    volatile boolean scanCompleted = false; // 是否完成最初的扫描

    /**
     * Milliseconds spent paused, summed in onResume; subtracted from the scan duration.
     */
    private long pausedDuration = 0;
    /**
     * Wall-clock time of the last onPause; 0 means the activity has not been paused yet.
     */
    private long pauseStartTime = 0;
    /**
     * Time of the first back press; a second press within 2000 ms leaves the screen.
     */
    private long lastBackPressTime = 0;

    long elapsedTime = 0;
    /**
     * onDestroy tears down the shared engine only when this is true.
     */
    boolean engineStarted = false;
    boolean finishPending = false;
    /**
     * Cleared by any progress event that is not cleaning; while it stays set, a cleaning event at
     * 100 triggers refreshSpaceState.
     */
    boolean cleaningInProgress = false; // 清理中
    /**
     * True from the end of initViews until onDestroy; onEvent ignores every event outside that
     * window, so views are never touched before lookup or after teardown.
     */
    private boolean viewsReady = false;
    /**
     * Non-null once a move-out has started; hideResultFragment will not start another while it is
     * set.
     */
    Animation resultMoveOutAnim; // 结果页移出动画

    /**
     * Created lazily by showUpdateDialog, reused for later checks, and cancelled in onDestroy.
     */
    private UpdateChecker updateChecker = null;
    long scanStartTime = 0;
    /**
     * onResume resets this to false, so refreshItems hides the count badges every time the screen
     * returns.
     */
    boolean showScanResults = false; // 是否显示扫描结果
    /**
     * Receives the create, resume, pause, activity-result and destroy callbacks forwarded from
     * this activity.
     */
    private LifecycleDelegate lifecycleHelper = new LifecycleDelegate(this); // 管理生命周期

    MyAlertDialog spaceDialog;
    boolean hasReported = false;

    /**
     * One listener shared by all four items; setItemsClickable detaches it and re-attaches it.
     */
    View.OnClickListener itemClickListener = new MainFunctionClickListener(
            this);

    /**
     * Base for getElapsedSinceStart; set on every resume.
     */
    private long resumeTime = 0;
    /**
     * Measured on the elapsedRealtime clock for the 500 ms click debounce.
     */
    private long lastClickTime = 0;
    private MyAlertDialog guideDialog; // 应用待机引导弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventsEnabled(false);
        setHandlerEnabled(true);
        lifecycleHelper.onCreate(savedInstanceState);
        setContentView(R.layout.new_main_activity);
        
        // Runs before initViews because its deep-link handling needs only the intent; the content
        // view is set first so later findViewById calls succeed.
        handleIntentData();
        initViews();
        scanResult = new ScanResult();
        // The update runnable runs on the shared background thread, delayed by 5000 ms so it does
        // not compete with startup.
        BackgroundThread.getHandler().postDelayed(new MainActivityUpdateRunnable(this),
                5000L);
        InfocReporter.getInstance().report("active_main");
    }

    // 顶部区域高度为可见区域的一半
    private void sizeTopLayout(RelativeLayout relativeLayout) {
        Rect localRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        // The height is half of the screen below the top of the visible frame; for example, a 1920
        // px screen with the frame starting at 72 gives (1920 - 72) / 2 = 924 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (SizeFormatter.getScreenHeight(this) - localRect.top) / 2);
        relativeLayout.setLayoutParams(lp);
    }

    final boolean isScanCompleted() {
        return scanCompleted;
    }

    private void initViews() {
        // standbyEnabled is decided before anything else reads it, so the animations, badges and
        // click handling all use the same third slot.
        if (AccSupportChecker.isSupported() && AccCloudConfig.isAccResultEntryEnabled()) {
            standbyEnabled = true;
        }
        sizeTopLayout((RelativeLayout) findViewById(R.id.main_top));
        coverLayout = (MainCoverCircleLayout) findViewById(R.id.main_cover_layout);
        junkItem = (MainJunkItemLayout) findViewById(R.id.to_junk);
        processItem = (MainProcessItemLayout) findViewById(R.id.to_process);
        storageItem = (MainStorageItemLayout) findViewById(R.id.to_storage);
        standbyItem = (MainAppStandbyItemLayout) findViewById(R.id.to_app_standby);
        

        colorBack = (ColorBackLayout) findViewById(R.id.color_back);
        circleFan = (MainCircleFan) findViewById(R.id.fan);
        titleLayout = (MainPageTitleLayout) findViewById(R.id.main_title);
        bottomItems = (LinearLayout) findViewById(R.id.bottom_items);
        resultFrame = (FrameLayout) findViewById(R.id.main_result_frame);
        junkItem.setOnClickListener(itemClickListener);
        processItem.setOnClickListener(itemClickListener);
        storageItem.setOnClickListener(itemClickListener);
        standbyItem.setOnClickListener(itemClickListener);
        // Both progress views start at a goal of 100 without animation, until the first scan
        // result replaces it.
        colorBack.setGoal(100, false);
        circleFan.setGoal(100, false);
        viewsReady = true;
        
        // 入场动画时才显示出来
        circleFan.setVisibility(View.INVISIBLE);
        circleFan.setShowTeaching(true);
        circleFan.setCalculatingStat();
        
        // The fan's clean action, colour changes of the background and the end of the title
        // animation each get their own callback object bound to this activity.
        circleFan.setOnClickCleanListener(new NewMainCleanCallback(this));
        colorBack.setOnColorChangeListener(new NewMainScrollCallback(this));
        titleLayout.setOnTitleAnimFinished(new NewMainStartCallback(this));
    }

    /**
     * A new fragment is committed only when none exists or the current one is not visible. commit
     * throws IllegalStateException if called after the state is saved; in that case resultFragment
     * keeps its old value and the frame stays hidden.
     */
    final void showResultFragment() {
        if (resultFragment == null || !resultFragment.isVisible()) {
            MainResultFragment fragment = MainResultFragment.newInstance();
            try {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_result_frame, fragment).commit();
                resultFragment = fragment;
                resultFrame.setAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.main_result_move_in));
                resultFrame.setVisibility(View.VISIBLE);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    final void setCleaningState() { // 设置为清理中：只设置了垃圾和内存两项
        junkItem.setStat(BaseMainItemLayout.STAT.CLEANING);
        processItem.setStat(BaseMainItemLayout.STAT.CLEANING);
    }

    /**
     * With showScanResults set, each count above zero becomes a negative badge, e.g. a process
     * count of 5 shows "-5"; zero counts leave a badge untouched. The standby item never gets a
     * badge here, only a hide.
     */
    final void refreshItems() {
        if (showScanResults) {
            if (scanResult.getProcessCount() > 0) {
                processItem.setIconTxt(Integer.toString(-1 * scanResult.getProcessCount()));
                processItem.showIconTxt();
            }
            if (scanResult.getJunkCount() > 0) {
                junkItem.setIconTxt(Integer.toString(-1 * scanResult.getJunkCount()));
                junkItem.showIconTxt();
            }
            if (!standbyEnabled && scanResult.getStorageCount() > 0) {
                storageItem.setIconTxt(Integer.toString(-1 * scanResult.getStorageCount()));
                storageItem.showIconTxt();
            }
        } else {
            processItem.hideIconTxt();
            junkItem.hideIconTxt();
            if (!standbyEnabled) {
                storageItem.hideIconTxt();
            } else {
                standbyItem.hideIconTxt();
            }
        }
    }

    /**
     * The fan scales up from its centre with a 2.0 overshoot while fading in, and the set's 500 ms
     * duration applies to both parts. The items then enter at offsets of 100, 300 and 500 ms:
     * memory, then junk, then the third slot.
     */
    final void playEntryAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        final ScaleAnimation scaleIn = new ScaleAnimation(0.0F, 1.0F, 0.0F,
                1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);

        scaleIn.setInterpolator(new OvershootInterpolator(2.0F));

        AnimationSet newAs = new AnimationSet(false);
        newAs.addAnimation(scaleIn);
        newAs.addAnimation(fadeIn);
        newAs.setInterpolator(new DecelerateInterpolator());
        newAs.setDuration(500L);
        circleFan.setAnimation(newAs);
        circleFan.setVisibility(View.VISIBLE);

        Animation inLeft = AnimationUtils.loadAnimation(this,
                R.anim.main_item_in);
        inLeft.setStartOffset(100L);
        inLeft.setInterpolator(new DecelerateInterpolator(2.0F));
        processItem.setAnimation(inLeft);

        Animation inMid = AnimationUtils.loadAnimation(this, R.anim.main_item_in);
        inMid.setStartOffset(300L);
        inMid.setInterpolator(new DecelerateInterpolator());
        junkItem.setAnimation(inMid);
        
        Animation inRight = AnimationUtils.loadAnimation(this,
                R.anim.main_item_in);
        inRight.setStartOffset(500L);
        inRight.setInterpolator(new DecelerateInterpolator(2.0F));
        
        if (!standbyEnabled) {
            storageItem.setAnimation(inRight);
        } else {
            standbyItem.setAnimation(inRight);
        }
        
        // The listener goes on the third slot's animation because it uses the same resource as the
        // others with the latest offset, so it ends last.
        inRight.setAnimationListener(new MainEngineStarter(this));
        Animation inBottom = AnimationUtils.loadAnimation(this, R.anim.main_items_bg_in);
        this.bottomItems.setAnimation(inBottom);
        bottomItems.setVisibility(View.VISIBLE);
        junkItem.setVisibility(View.VISIBLE);
        processItem.setVisibility(View.VISIBLE);
        if (!standbyEnabled) {
            storageItem.setVisibility(View.VISIBLE);
        } else {
            standbyItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so any event delivered during teardown is dropped by onEvent.
        viewsReady = false;
        if (updateChecker != null) {
            updateChecker.cancel();
            updateChecker = null;
        }

        if (engineStarted) {
            MainActEngine.getInstance().destroy();
        }

        // The record is sent once, carrying whether the initial scan ever reached 100.
        reportRecord.setScanFinished(scanCompleted).report();
        lifecycleHelper.onDestroy();
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (finishPending) {
        }
    }

    @Override
    protected void onPause() {
        // Recorded before super.onPause, so getPausedMillis measures from the start of the pause.
        pauseStartTime = System.currentTimeMillis();
        super.onPause();
        LogHelper.log("JEW_NewMainActivity", "onPause: s 0 pause");
        MainActEngine.getInstance().pause();
        circleFan.pause();
        lifecycleHelper.onPause();
    }

    @Override
    protected void onResume() {
        // The paused span is added before anything else runs; on the first resume pauseStartTime
        // is 0 and nothing is added. For example, a pause at 10000 and a resume at 13500 add 3500
        // ms.
        pausedDuration += getPausedMillis();
        super.onResume();
        LogHelper.log("JEW_NewMainActivity", "onResume: s 0 resume");
        MainActEngine.getInstance().resume();
        circleFan.resume();
        // Clicks are re-enabled on every return, because other flows turn them off with
        // setItemsClickable(false).
        setItemsClickable(true);
        resumeTime = System.currentTimeMillis();
        reportRecord.setAction("z");
        showScanResults = false;
        refreshItems();
        // Reports an app activation to the Facebook app events SDK, using the app id string
        // resource.
        AppEventsLogger.activateApp(this, getString(R.string.app_id));
        lifecycleHelper.onResume();
    }

    final void postUpdate() {
        // Posted without delay to the shared background handler, unlike the 5000 ms post in
        // onCreate.
        BackgroundThread.getHandler().post(new NewMainDelayedCheckTask(this));
    }

    final void showRateDialog() {
        // The same controller, set to page 3, is handed to both buttons and the dismiss listener,
        // so they all report against one record.
        final BoostController boostController = new BoostController();
        boostController.setPage((byte) 3);
        RatingDialog ratingDialog = new RatingDialog(this);
        ratingDialog.setTitle(getString(R.string.rate_us_dialog_title));
        ratingDialog.setContent(getString(R.string.rate_us_dialog_content));
        ratingDialog.setNegativeButton(getString(R.string.rate_us_dialog_cancle),
                new NewMainBoostFirstClickListener(this, boostController));
        ratingDialog.setPositiveButton(
                getString(R.string.rate_us_dialog_ok),
                new NewMainBoostSecondClickListener(this, boostController));
        ratingDialog.setOnDismissListener(new MainDismissListener(this,
                boostController));
        ratingDialog.show(this);
        new BoostEventReporter().setPage((byte) 3);
    }

    /**
     * Returns milliseconds since the last onPause, or 0 if the activity was never paused or the
     * clock went backwards.
     */
    private long getPausedMillis() {
        long returnValue = 0;
        if (pauseStartTime != 0) {
            returnValue = System.currentTimeMillis() - pauseStartTime;
            if (returnValue <= 0) {
                returnValue = 0;
            }
        }

        return returnValue;
    }

    /**
     * Returns the accumulated paused time from onResume, which is in milliseconds, narrowed to
     * int.
     */
    private int getPausedSeconds() {
        return (int) pausedDuration;
    }

    /**
     * Milliseconds since the last onResume; values that are not positive, or that reach
     * Integer.MAX_VALUE (2147483647), give 0. Resuming 1500 ms ago returns 1500.
     */
    public int getElapsedSinceStart() {
        long now = System.currentTimeMillis();
        long elapsed = now - resumeTime;
        return elapsed > 0L && elapsed < 2147483647L ? (int) (elapsed) : 0;
    }

    @Override
    protected void logLifecycle(String paramString) {
        super.logLifecycle(paramString);
    }

    @Override
    protected void onEvent(ClientScanItem clientScanItem) {
        // Only events tagged with the source "main_act_engine" (case-insensitive) are handled, and
        // only while views are ready; the first matching type wins, and any other type is ignored.
        if ((clientScanItem != null) && (viewsReady)
                && ("main_act_engine".equalsIgnoreCase(clientScanItem.getSource()))) {
            if ((clientScanItem instanceof JunkCleanEvent)) {

                onCleanedEvent((JunkCleanEvent) clientScanItem);
            } else if ((clientScanItem instanceof JunkScanEvent)) {

                onJunkScanEvent((JunkScanEvent) clientScanItem);
            } else if ((clientScanItem instanceof StorageEvent)) {
                onStorageEvent((StorageEvent) clientScanItem);
            } else if ((clientScanItem instanceof JunkPathEvent)) {
                onPathEvent((JunkPathEvent) clientScanItem);
            } else if ((clientScanItem instanceof BoostCleanEvent)) {

                onProcessUpdateEvent((BoostCleanEvent) clientScanItem);
            } else if ((clientScanItem instanceof BoostScanEvent)) {
                onProcessScanEvent((BoostScanEvent) clientScanItem);
            } else if ((clientScanItem instanceof BoostStartEvent)) {

                onProcessItemEvent((BoostStartEvent) clientScanItem);
            } else if ((clientScanItem instanceof ScanFlagEvent)) {

                onCleanResultEvent((ScanFlagEvent) clientScanItem);
            } else if ((clientScanItem instanceof BoostProgressEvent)) {

                onProgressEvent((BoostProgressEvent) clientScanItem);
            } else if (clientScanItem instanceof BoostCountEvent) {

                onInfoEvent((BoostCountEvent) clientScanItem);
            }
        }
    }

    /**
     * A single progress event can update the badges, the screen-on flag, the scan-finished
     * bookkeeping, the fan and the junk item, in that order.
     */
    private void onProgressEvent(BoostProgressEvent boostProgressEvent) {
        if (boostProgressEvent != null) {
            // 进行到100了需要刷新
            if (boostProgressEvent.getPercent() == 100) {
                refreshItems();
                if (!isFinishing() && getWindow() != null) {
                    // Skipped when finishing or when there is no window, so no flag is changed on
                    // a window that is going away.
                    getWindow().clearFlags(128); // 取消屏幕常亮
                }
            }

            if (!boostProgressEvent.isCleaning()) {
                cleaningInProgress = false;
            }

            if (circleFan != null) {
                // Only a scan (not a clean) reaching 100 counts as scan completion; this is the
                // single place that sets scanCompleted.
                if ((!boostProgressEvent.isCleaning())
                        && (boostProgressEvent.getPercent() == 100)) {

                    if (traceEnabled && timeStamp != null) {
                        timeStamp.mark("扫描完成");
                        timeStamp.dump("tracer");
                    }

                    scanCompleted = true;
                    // 扫描时长，扣除暂停的时间（毫秒）
                    int t = (int) (System.currentTimeMillis() - this.scanStartTime - getPausedSeconds());
                    t = (t > 0 ? t : 0);

                    perfTracker.setDuration(t);
                    reportRecord.setScanTime(t); // 扫描时长
                    reportRecord.setStorageValue(MainActEngine.getInstance().getItemCount());

                    // The report takes the text currently shown on the memory item and on
                    // whichever item holds the third slot.
                    reportRecord.setMemoryText(processItem.getValueView(false).getText()); // 内存
                    if (!standbyEnabled) {
                        reportRecord.setStorageText(storageItem.getValueView(false).getText()); // 存储
                    } else {
                        reportRecord.setStorageText(standbyItem.getValueView(false).getText()); // 应用待机
                    }
                    reportRecord.setScanResult(scanResult);
                }
                circleFan.setCurrentProgress(boostProgressEvent.getPercent());
            }

            if (junkItem != null) {
                junkItem.setProgress(boostProgressEvent.getPercent());
            }

            // cleaningInProgress is only cleared by events that are not cleaning, so a cleaning
            // event at 100 still sees it set here.
            if ((cleaningInProgress) && (boostProgressEvent.isCleaning())
                    && (boostProgressEvent.getPercent() == 100)) {
                refreshSpaceState();
            }
        }
    }

    /**
     * Reacts only when the count is exactly 1; the open result page is refreshed if visible,
     * otherwise the standby item is updated, but only in standby mode.
     */
    private void onInfoEvent(BoostCountEvent boostCountEvent) {
        if ((boostCountEvent != null) && (boostCountEvent.getCount() == 1)) {
            if ((resultFragment != null) && (resultFragment.isVisible())) {
                resultFragment.refreshItem(4009);
            } else {
                if (standbyEnabled) {
                    standbyItem.updateContent(true);
                }
            }
        }
    }

    /**
     * The fan's space warning follows scanResult. Only when the goal has reached 100 are the
     * memory and junk items shown as cleaned, and the storage item refreshed with the engine's
     * item count.
     */
    private void refreshSpaceState() {

        this.circleFan.setShowSpaceInsufficient(this.scanResult.isSpaceInsufficient());
        if (scanResult.getGoal() == 100) {
            processItem.showCleaned();
            junkItem.showCleaned();
            if (!standbyEnabled) {
                int memgbNum = MainActEngine.getInstance().getItemCount();
                storageItem.updateUsage(memgbNum, true, false);
            }
        }
    }

    /**
     * 显示当前正在扫描的路径
     */
    private void onPathEvent(JunkPathEvent junkPathEvent) {
        if (junkPathEvent != null) {
            circleFan.setShowCurrentPath(junkPathEvent.getPath());
        }
    }

    /**
     * Forwards scan progress to the memory item; ignored if the event or the item is null.
     */
    private void onProcessItemEvent(BoostStartEvent boostStartEvent) {
        if ((boostStartEvent != null) && (processItem != null)) {
            processItem.onScanProgress(boostStartEvent);
        }
    }

    /**
     * 进程扫描结果，刷新内存项目
     */
    private void onProcessScanEvent(BoostScanEvent boostScanEvent) {
        // Merges the result first so the animated goals use the new totals; the space warning is
        // dropped once a finished scan has found processes to clean.
        if ((boostScanEvent != null) && (processItem != null)) { 
            scanResult.update(boostScanEvent);
            colorBack.setGoal(scanResult.getGoal(), true);
            circleFan.setGoal(scanResult.getGoal(), true);
            processItem.onScanFinished(boostScanEvent);
            if (boostScanEvent.isScanDone()) {
                if (scanResult.getProcessCount() > 0) {
                    circleFan.setShowSpaceInsufficient(false);
                }
            }
        }
    }

    /**
     * Passes clean progress straight to the memory item; the shared scan result is not changed.
     */
    private void onProcessUpdateEvent(BoostCleanEvent boostCleanEvent) {
        if ((boostCleanEvent != null) && (processItem != null)) {
            processItem.onCleanProgress(boostCleanEvent);
        }
    }

    private void onCleanResultEvent(ScanFlagEvent scanFlagEvent) {
        if (scanFlagEvent != null) {
            // After merging, MainResultHolder is refilled from the BoostStatus singleton, so the
            // result page shows the latest boost state.
            scanResult.update(scanFlagEvent);
            colorBack.setGoal(scanResult.getGoal(), true);
            circleFan.setGoal(scanResult.getGoal(), true);

            MainResultHolder.getInstance().fillFromBoost(BoostStatus.getInstance());

            // 内存条目格子单独更新
            if (processItem != null) {
                processItem.onCleanFinished(scanFlagEvent);
            }

        }
    }

    /**
     * 存储空间扫描结果
     */
    private void onStorageEvent(StorageEvent storageEvent) {
        // In standby mode storage events are dropped entirely, so storage never affects scanResult
        // or the goal.
        if (standbyEnabled || (storageEvent == null) || (storageItem == null))
            return;

        scanResult.update(storageEvent);
        colorBack.setGoal(scanResult.getGoal(), true);
        circleFan.setGoal(scanResult.getGoal(), true);

        // The event's value is used both as the storage item's animated goal and as its usage.
        int sp = storageEvent.getValue();
        storageItem.setGoal(sp, true);
        storageItem.updateUsage(sp, false, false);

        // The warning is cleared only when the fan currently shows it and the merged result no
        // longer reports low space.
        if ((circleFan.isShowingSpaceInsufficient()) && (!scanResult.isSpaceInsufficient())) {
            circleFan.setShowSpaceInsufficient(false);
        }
    }

    /**
     * 垃圾扫描结果
     */
    private void onJunkScanEvent(JunkScanEvent junkScanEvent) {
        // Also called directly from onActivityResult with a finished event, to replay the junk
        // state after returning from another screen.
        if ((junkScanEvent != null) && (junkItem != null)) {
            scanResult.update(junkScanEvent);
            colorBack.setGoal(scanResult.getGoal(), true);
            circleFan.setGoal(scanResult.getGoal(), true);
            junkItem.updateScanResult(junkScanEvent);
            if (junkScanEvent.isFinished()) { // 垃圾扫描完成
                // On a finished scan the path text is cleared, a timing mark is added when
                // tracing, and the space warning is dropped if junk was found.
                circleFan.setShowCurrentPath("");
                if (this.timeStamp != null) {
                    this.timeStamp.mark("onHandleJunkScan.垃圾扫描完成");
                }
                if (scanResult.getJunkCount() > 0) {
                    circleFan.setShowSpaceInsufficient(false);
                }
            }
        }
    }

    /**
     * 底部按钮淡入
     */
    final void fadeInBottomItems() {
        AlphaAnimation fadeInFan = new AlphaAnimation(0.0F, 1.0F);
        fadeInFan.setDuration(500L);
        // fillAfter keeps the row at full opacity once the 500 ms fade ends.
        fadeInFan.setFillAfter(true);
        bottomItems.startAnimation(fadeInFan);
    }

    final void showCoverLayout() {
        coverLayout.setVisibility(View.VISIBLE);
        // The cover gets the colour background before its animation starts, and a MainAdListener
        // is passed in for that animation.
        coverLayout.setColorBackLayout(colorBack);
        coverLayout.startAnimation(new MainAdListener(this));
    }

    final void playCleanFinishAnimation() {
        MainBottomAnimationListener listener = new MainBottomAnimationListener(
                this);
        NewMainAnimEndListener listenerJunk = new NewMainAnimEndListener(this);
        // All five views are hidden first, then only the active items are shown again; the unused
        // third-slot item stays GONE.
        processItem.setVisibility(View.GONE);
        junkItem.setVisibility(View.GONE);
        storageItem.setVisibility(View.GONE);
        standbyItem.setVisibility(View.GONE);
        coverLayout.setVisibility(View.GONE);

        Animation inLeft = AnimationUtils.loadAnimation(this,
                R.anim.main_clean_finish_item_in);
        inLeft.setStartOffset(100L);
        inLeft.setInterpolator(new OvershootInterpolator(2.0F));
        // Only the memory and junk animations carry listeners; the third slot's animation has
        // none.
        inLeft.setAnimationListener(listener);
        processItem.setVisibility(View.VISIBLE);
        processItem.setAnimation(inLeft);

        Animation inMid = AnimationUtils.loadAnimation(this,
                R.anim.main_clean_finish_item_in);
        inMid.setStartOffset(300L);
        inMid.setInterpolator(new OvershootInterpolator(2.0F));
        inMid.setAnimationListener(listenerJunk);
        junkItem.setVisibility(View.VISIBLE);
        junkItem.setAnimation(inMid);

        Animation inRight = AnimationUtils.loadAnimation(this,
                R.anim.main_clean_finish_item_in);
        inRight.setStartOffset(500L);
        inRight.setInterpolator(new OvershootInterpolator(2.0F));
        if (!standbyEnabled) {
            storageItem.setVisibility(View.VISIBLE);
            storageItem.setAnimation(inRight);
        } else {
            standbyItem.setVisibility(View.VISIBLE);
            standbyItem.setAnimation(inRight);
        }
    }

    /**
     * 垃圾清理结果
     */
    private void onCleanedEvent(JunkCleanEvent junkCleanEvent) {
        if (junkCleanEvent != null && junkItem != null) {
            scanResult.update(junkCleanEvent); // 垃圾缓存的处理
            colorBack.setGoal(scanResult.getGoal(), true);
            circleFan.setGoal(scanResult.getGoal(), true);

            // On a finished clean, the junk item is marked as cleaned and the event's extra size
            // is stored as the cleaned junk size for the result page.
            if (junkCleanEvent.isFinished()) {
                junkItem.setReallyCleaned();
                MainResultHolder.getInstance().setCleanedJunkSize(junkCleanEvent.getExtraSize());
            }
        }
    }

    public static void start(Context context) {
        // Builds an explicit intent for this activity with no extra flags or data.
        Intent localIntent = createIntent(context);
        context.startActivity(localIntent);
    }

    public static Intent createIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.setClass(context, NewMainActivity.class);
        return localIntent;
    }

    /**
     * 拦截菜单键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn = false;
        // Action 0 is KeyEvent.ACTION_DOWN; the menu key toggles the title menu only when no
        // result page is visible, and the key is consumed in that case.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == 0
                && (resultFragment == null || !resultFragment.isVisible())) {
            titleLayout.toggleMenu();
            bReturn = true;
            return bReturn;
        }
        bReturn = super.onKeyDown(keyCode, event);
        return bReturn;
    }

    @Override
    public void onBackPressed() {
        // 如果结果页已经显示了，回退先移出结果页
        if (!hideResultFragment()) {
            // Example: a press at 0 shows the toast; a press at 1500 exits; a press at 2500
            // instead shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this,
                        getString(R.string.mainActicity_exitTips), Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
            reportRecord.setAction("j");
        }
    }

    /**
     * 移出结果页
     * 
     * @return true 开始了移出，false 无需移出
     */
    public boolean hideResultFragment() {
        boolean bReturn = false;
        if (null != resultFragment && null == resultMoveOutAnim) {
            bReturn = true;
            // 通知fragment状态
            resultFragment.reportStatistics();

            // 移出
            try {
                resultMoveOutAnim = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.main_result_move_out);
                resultFrame.setAnimation(resultMoveOutAnim);
                resultFrame.setVisibility(View.INVISIBLE);
                // The listener is attached after setAnimation, which is still in time because the
                // animation only starts when the frame is next drawn.
                resultMoveOutAnim
                        .setAnimationListener(new NewMainFragmentAnimListener(
                                this));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
        return bReturn;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For these three request codes, the junk scanner's progress is reset and a finished junk
        // scan event with the currently selected size is replayed, then the result holder is
        // refilled.
        if (101 == requestCode || 104 == requestCode || 103 == requestCode) {
            MainActEngine.getInstance().getJunkScanner().setProgress(0);
            onJunkScanEvent(new JunkScanEvent(true, BoostItemUtil
                    .totalSelectedSize(true)));

            MainResultHolder.getInstance().fillFromBoost(BoostStatus.getInstance());
        }
        // Forwarded for every request code, after this activity's own handling.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes a bundle holding the byte 0 under "f" to the base class on every start.
        Bundle args = new Bundle();
        args.putByte("f", (byte) 0);
        setStartExtras(args);
    }

    // 检查更新
    private static final int MSG_UPDATE_CHECK = 1;

    @Override
    protected boolean dispatchMessage(Message msg) {
        // Returns false for any other message id, leaving it unhandled.
        boolean bMsg = true;
        switch (msg.what) {
        // 显示apk更新的dialog
        case MSG_UPDATE_CHECK:
            showUpdateDialog();
            break;
        default:
            bMsg = false;
        }
        return bMsg;
    }

    /**
     * 检查apk更新
     */
    final void checkUpdate() {
        boolean checkVersion = false;
        // A stored value above 0 is reset to 0 and triggers a check. A value of -1 triggers a
        // check and is reset only when no check is running. Any other value skips the check.
        long apkUpdateTime = AppSettings.getInstance(getApplicationContext())
                .getCmHaveNewApkByAutoUpdate();
        if (apkUpdateTime > 0) {
            AppSettings.getInstance(getApplicationContext()).setCmHaveNewApkByAutoUpdate(0);
            checkVersion = true;
        } else if (apkUpdateTime == -1) {
            if (!UpdateConfig.getInstance().isChecking()) {
                AppSettings.getInstance(getApplicationContext()).setCmHaveNewApkByAutoUpdate(0);
            }
            UpdateLogger.getInstance().log("check update apk apk udpate time is -1");
            checkVersion = true;
        } else {
            UpdateLogger.getInstance().log("ui process no need to update apk");
        }
        if (checkVersion) {
            // Showing the dialog is routed through the activity handler, so showUpdateDialog runs
            // from dispatchMessage.
            handler.sendEmptyMessage(MSG_UPDATE_CHECK);
        }
    }

    /**
     * 无网络时提示设置网络，否则检查升级
     */
    private void showUpdateDialog() {
        // With no network, a dialog offers network settings or a plain cancel. Otherwise the
        // reused checker runs and the time of the check is stored.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            AlertDialogBuilder dlg = new AlertDialogBuilder(this);
            dlg.setTitle(getString(R.string.update_dlg_title_tip));
            dlg.setMessage(getString(R.string.update_dlg_no_available_network_msg));
            dlg.setPositiveButton(getString(R.string.update_btn_setting_net),
                    new NewMainDialogClickListener(this));
            dlg.setCancelable(true);
            dlg.setNegativeButton(getString(R.string.update_cancel),null);
            dlg.show();
        } else {

            if (updateChecker == null) {
                updateChecker = new UpdateChecker(this);
            }
            updateChecker.check(false);
            AppSettings.getInstance(this).setUpdateDateRecord(System.currentTimeMillis());
        }
    }

    /**
     * 处理按钮可点击
     */
    final void setItemsClickable(boolean clickable) {
        if (processItem != null) {
            processItem.setOnClickListener(clickable ? itemClickListener : null);
            processItem.setBackgroundResource(clickable ? R.drawable.btn_main_item_selector : 0);
        }
        if (junkItem != null) {
            junkItem.setOnClickListener(clickable ? itemClickListener : null);
            junkItem.setBackgroundResource(clickable ? R.drawable.btn_main_item_selector : 0);
        }
        if (!standbyEnabled) {
            if (storageItem != null) {
                storageItem.setOnClickListener(clickable ? itemClickListener : null);
                storageItem.setBackgroundResource(clickable ? R.drawable.btn_main_item_selector : 0);
            }
        } else {
            if (standbyItem != null) {
                standbyItem.setOnClickListener(clickable ? itemClickListener : null);
                standbyItem.setBackgroundResource(clickable ? R.drawable.btn_main_item_selector : 0);
            }
        }
    }

    /**
     * 空间不足弹窗
     */
    void showSpaceDialog(int percent) {
        // Returns early while finishing or while the previous dialog is still showing.
        if (this.isFinishing() || (spaceDialog != null && this.spaceDialog.isShowing())) { // 弹框不为空且在显示中
            return;
        }
        long mLastTime = IpcVersionStore.getInstance(this).getLastSpaceDialogTime();
        // 259200000 ms = 3 × 24 × 60 × 60 × 1000; e.g. a dialog shown 2 days ago blocks this one,
        // one shown 4 days ago does not.
        if (System.currentTimeMillis() - mLastTime < 259200000) { // 间隔不足3天
            return;
        }

        AlertDialogBuilder dlg = new AlertDialogBuilder(this);
        View dlgView = LayoutInflater.from(MoSecurityApplication.getInstance()).inflate(
                R.layout.space_insufficient_dialog_layout, null);

        TextView percentView = (TextView) dlgView.findViewById(R.id.space_percent);
        // The percent argument fills the used-space text; the goal line is the current scan goal
        // followed by the unit string.
        percentView.setText(getString(R.string.main_space_dialog_used_percent, percent));
        TextView goalView = (TextView) dlgView.findViewById(R.id.goal);
        goalView.setText(scanResult.getGoal() + getString(R.string.main_result_title_unit));
        dlgView.findViewById(R.id.btn_cancle).setOnClickListener(
                new NewMainDismissClickListener(this));
        dlgView.findViewById(R.id.btn_ok).setOnClickListener(
                new NewMainSpaceManagerClickListener(this));
        dlg.setCustomStyle(true);
        dlg.setView(dlgView);
        spaceDialog = dlg.show();
        ProcessActionManager.create().setAction(1).report();
        // The time is stored after the dialog is shown, which starts the next 3-day window.
        IpcVersionStore.getInstance(this).setLastSpaceDialogTime(
                System.currentTimeMillis());
    }

    final void startBackgroundTask() {
        final MainActivityInitThread thread = new MainActivityInitThread();
        // Priority 1 is Thread.MIN_PRIORITY, so the init work yields to the UI thread.
        thread.setPriority(1);
        thread.start();
    }

    final boolean isClickAllowed() {
        // Allows a click only if more than 500 ms have passed since the last allowed one; refused
        // clicks do not move the window. Clicks at 1000, 1300 and 1600 give allowed, refused,
        // allowed.
        if (SystemClock.elapsedRealtime() - lastClickTime > 500L) {
            lastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
        return false;
    }
    
    public void showGuideDialog() {
        // Any earlier guide dialog is dismissed first, so at most one is held and onDestroy can
        // close it.
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
        
        SceneDialogInfo info = new SceneDialogInfo();
        info.type = 3; // text only; the factory turns the description's HTML into text
        info.title = getString(R.string.acc_tag_main_guide_dialog_title);
        info.desc = getString(R.string.acc_tag_main_guide_dialog_content);
        info.negativeText = getString(R.string.acc_tag_main_guide_dialog_cancel_btn);
        info.positiveText = getString(R.string.acc_tag_main_guide_dialog_ok_btn);
        info.callback = new NewMainStandbyCallback(this);
        guideDialog = SceneDialogFactory.showSceneDialog(this, info);
    }
    
    private void handleIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String ripperUrl = uri.toString();
                DebugLog.logVerbose("link uri = " + ripperUrl);

                uri = bolts.AppLinks.getTargetUrlFromInboundIntent(this, intent);
                if (uri != null) {
                    String targetUrl = uri.toString();
                    DebugLog.logVerbose("targetUrl: " + targetUrl);
                }

                if (!TextUtils.isEmpty(ripperUrl)) {
                    int i = ripperUrl.indexOf("?");
                    if (i >= 0 && i < ripperUrl.length()) {
                        String ripperStoryId = ripperUrl.substring(0, i).replace("boostershare://story/", "");

                        if (!TextUtils.isEmpty(ripperStoryId)) {
                            if (ripperStoryId.trim().equals("1000")) {
                                SdcardInfoActivity.start3(this, null, 4);

                            } else if (ripperStoryId.trim().equals("1001")) {
                            }
                        }
                    } else {
                        String actionURL = intent.getAction();
                        if (!TextUtils.isEmpty(actionURL) && actionURL.equals("com.facebook.application.YOUR_FACEBOOK_APP_ID")) {
                            // Reports page 11 only when the action equals the exact string above.
                            new BoostEventReporter().setPage((byte) 11);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Exposes the delegate so collaborating classes can use the same lifecycle helper.
     */
    public LifecycleDelegate getLifecycleHelper() {
        return lifecycleHelper;
    }
}
