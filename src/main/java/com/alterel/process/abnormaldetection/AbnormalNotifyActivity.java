/*
 * Shows apps flagged as abnormal (freq-start apps and high-CPU processes) and lets the user stop,
 * ignore or uninstall them one at a time or in one batch, then switches the screen to a result
 * page. onCreate reads the launch intent into source, scene and stat fields, builds the views and
 * posts messages 1 and 3 to NotifyHandler. The loaders fill two staged item lists, and
 * refreshAdapter moves them into the adapter. User actions go to
 * AbnormalDetectionUtils$HandleHelper, which reports back through onItemResult, onTypeResult and
 * onItemDone; these post further handler messages. When the adapter becomes empty, showFinishState
 * hides the list and shows ResultView.
 */
package com.alterel.process.abnormaldetection;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.watcher.AppInfoCache;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.cache.CpuOptionHistoryCache;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.func.process.CpuOptionRecord;
import com.alterel.prefs.AppSettings;
import com.alterel.process.shareguide.BoostShareData$AbnormalShareData;
import com.alterel.process.shareguide.BoostShareData$AbnormalShareData$DescType;
import com.alterel.process.shareguide.BoostShareData$DialogType;
import com.alterel.security.debug.DebugLog;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.ui.app.FloatGuideList;
import com.alterel.ui.dialog.DialogBuilder;
import com.alterel.ui.process.CpuNormalPresenter;
import com.alterel.ui.resultpage.ResultEntry;
import com.alterel.ui.resultpage.lite.ResultHelper;
import com.alterel.ui.resultpage.lite.ResultView;
import com.alterel.ui.widget.CmPopupWindow;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.PinnedHeaderExpandableListView;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.util.ViewUtils;
import com.alterel.watcher.AbnormalCpuApp;
import com.alterel.watcher.BackgroundThread;
import com.device.uninstall.UninstallSupport;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.main.NewMainActivity;
import com.ixvatra.security.root.RootKeeperClient;
import com.ixvatra.security.util.HtmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the clean button, the list item callbacks, the HandleHelper results
 * and the title bar, so every path comes back to the same fields and the same NotifyHandler.
 */
public final class AbnormalNotifyActivity extends GATrackedBaseActivity implements View.OnClickListener, ResultCallback, AbnormalItemClickCallback, TitleClickListener {
  protected AbnormalListAdapter adapter;
  
  /**
   * Created lazily on the first icon click and then reused for every later item; only clickedItem
   * changes between uses.
   */
  CmPopupWindow popupMenu;
  
  /**
   * Set only while a CPU item's detail dialog is being built, together with cpuDescView, just
   * before message 11 is queued one second later.
   */
  protected AbnormalCpuApp cpuApp;
  
  protected TextView cpuDescView;
  
  IProcessCpuManager cpuManager;
  
  IAutostartService autostartService;
  
  ResultView resultView;
  
  /**
   * The item whose icon menu was opened last. onResume checks whether its package is still
   * installed, and toggleMenu clears it when the menu is dismissed.
   */
  Object clickedItem;
  
  boolean isDirty = false;
  
  /**
   * When this is false and simple mode is off, freq-start items that are already showable are
   * cleared during loading instead of listed, and acting on a freq-start item records it in
   * pendingItem. It also decides whether the bottom bar is shown.
   */
  boolean sceneValid;
  
  /**
   * Carries the numbered messages posted throughout this class; those posted from the callbacks
   * are handled later, in queue order.
   */
  NotifyHandler notifyHandler = new NotifyHandler(this);
  
  private CpuNormalPresenter processHelper;
  
  private AbnormalProcessRecorder cpuRecorder;
  
  /**
   * A freq-start item that was acted on outside simple mode while sceneValid was false. onResume
   * resolves it once and then resets it to null.
   */
  private Object pendingItem;
  
  /**
   * Copied into the result entry's timestamp when the result page is built.
   */
  private int resultDuration = 10;
  
  /**
   * Captured once, when the activity is constructed. Because of this, the style value computed in
   * the loaders can only be 2 if the root client connects after construction.
   */
  private boolean isSimpleMode = RootKeeperClient.getInstance().isConnected();
  
  /**
   * Comes from the key_source extra; notify_style_type 2 replaces it with 7, and 3 replaces it
   * with 3.
   */
  private int source;
  
  private String foregroundPkg;
  
  private short scene;
  
  /**
   * Describes the first group found to be non-empty. loadCpuApps only fills it when it is still
   * null, and showResult clears it after one use.
   */
  private AbnormalDescInfo shareData;
  
  private boolean resultShown = false;
  
  /**
   * Holds the page-level stats for each group. They are reported once per load, and only when the
   * source is an abnormal type.
   */
  private LagPushStat freqStartStats = new LagPushStat();
  
  private LagPushStat cpuStats = new LagPushStat();
  
  /**
   * Staging lists filled by the loaders. refreshAdapter empties them and sets them to null after
   * it hands them to the adapter.
   */
  private List<ProcessCandidate> cpuItems;
  
  private List<FreqStartItem> freqStartItems;
  
  /**
   * Completion flags for a batch clean. Both must be true before message 6 is sent.
   */
  private boolean freqStartDone;
  
  private boolean cpuDone;
  
  /**
   * Stops a second scan from starting while one is running; refreshAdapter resets it.
   */
  private boolean scanStarted;
  
  private View rootLayout;
  
  private View mainLayout;
  
  private ImageView logoView;
  
  private TextView descView;
  
  private PinnedHeaderExpandableListView listView;
  
  private Button cleanButton;
  
  private View bottomLayout;
  
  private View loadingLayout;
  
  /**
   * Lets hideLoading do nothing unless showLoading ran first.
   */
  private boolean loadingShown;
  
  /**
   * True from the clean-button tap until finishCleaning runs; while it is set, item clicks are
   * ignored.
   */
  private boolean cleaning;
  
  private void initState() {}
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The notification is cancelled before the intent is checked, so it goes away even when the
    // activity closes straight away because the intent is invalid.
    setContentView(R.layout.act_abnormal_detection);
    AbnormalDetectionNotifier.cancelFreqStartNotification();
    if (!parseIntent()) {
      finish();
      return;
    } 
    AppSettings settings = AppSettings.getInstance(this);
    // Simple mode works with the general notify flag and the other mode with the freq-start flag.
    // Each reset runs only once, while its flag is still set: an abnormal-type source resets the
    // unclicked count, any other source adjusts the notification delays.
    if (this.isSimpleMode) {
      if (settings.isAbnormalDetectionNotifyFlag()) {
        settings.setAbnormalDetectionNotifyFlag(false);
        if (ProcessLevelUtils.isAbnormalType(this.source)) {
          settings.setAbnormalDetectionNotifyUnclickCount(0);
        } else {
          AbnormalDetectionNotifier.updateNotifyDelays();
        } 
      } 
    } else if (settings.isAbnormalDetectionNotifyFreqstartFlag()) {
      settings.setAbnormalDetectionNotifyFreqstartFlag(false);
      if (ProcessLevelUtils.isAbnormalType(this.source)) {
        settings.setAbnormalDetectionNotifyFreqstartUnclickCount(0);
      } else {
        AbnormalDetectionNotifier.resetFreqStartDelay();
      } 
    } 
    initViews();
    updateSceneDesc();
    // The presenter and recorder are created before the messages are posted. The handler only runs
    // them after onCreate returns, so by then the views and helpers both exist.
    this.processHelper = new CpuNormalPresenter(this);
    this.processHelper.setCallback(this.notifyHandler);
    this.cpuRecorder = new AbnormalProcessRecorder(this);
    this.notifyHandler.sendEmptyMessage(1);
    this.notifyHandler.sendEmptyMessage(3);
  }
  
  /**
   * Returns false, which finishes the activity, when there is no intent or the scene extra fails
   * NotifyTypeValidator. Stat fields are filled only for abnormal-type sources. The push type is 3
   * when the source is 3; otherwise level 1 gives 2, level 2 gives 1, and any other level leaves
   * it unset. For example, key_source 5 with notify_style_type 2 ends up as source 7.
   */
  private boolean parseIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      this.source = intent.getIntExtra("key_source", 0);
      byte styleType = intent.getByteExtra("notify_style_type", (byte)0);
      if (styleType == 2) {
        this.source = 7;
      } else if (styleType == 3) {
        this.source = 3;
      } 
      DebugLog.logVerbose("mSource = " + this.source);
      this.scene = intent.getShortExtra("key_scene", (short)0);
      short level = intent.getShortExtra("key_level", (short)0);
      int textID = intent.getIntExtra("key_textid", -1);
      if (NotifyTypeValidator.isValidType(this.scene)) {
        // The foreground package is read only for scene 3, which is the only description that
        // formats it.
        if (3 == this.scene)
          this.foregroundPkg = intent.getStringExtra("key_foreground"); 
        if (ProcessLevelUtils.isAbnormalType(this.source)) {
          this.freqStartStats.setOp(2);
          this.freqStartStats.setSenseType(this.scene);
          this.freqStartStats.setTxtId(textID);
          this.cpuStats.setOp(2);
          this.cpuStats.setSenseType(this.scene);
          this.cpuStats.setTxtId(textID);
          if (3 == this.source) {
            this.freqStartStats.setPushType(3);
            this.cpuStats.setPushType(3);
          } else if (1 == level) {
            this.freqStartStats.setPushType(2);
            this.cpuStats.setPushType(2);
          } else if (2 == level) {
            this.freqStartStats.setPushType(1);
            this.cpuStats.setPushType(1);
          } 
        } 
        initState();
        return true;
      } 
      return false;
    } 
    return false;
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // A visible result view (0 is View.VISIBLE) means the list is gone, so only the result page is
    // refreshed and the pending and clicked items are left alone.
    if (this.resultView != null && this.resultView.getVisibility() == 0) {
      this.processHelper.refreshResult(this.resultView);
    } else {
      // A pending freq-start item that isShowable now reports is treated as force-stopped: a
      // centred short toast is shown, its op is set to 2 and message 5 is posted with the item. In
      // every other case clearPending undoes the ignored or dismissed mark that handleItemAction
      // set.
      if (!this.isSimpleMode && this.pendingItem != null) {
        FloatGuideList.getInstance().dismissAll();
        boolean forceStopHandled = false;
        if (this.pendingItem instanceof FreqStartItem) {
          FreqStartItem item = (FreqStartItem)this.pendingItem;
          forceStopHandled = item.isShowable();
          if (forceStopHandled) {
            Toast toast = new Toast(this);
            TextView tv = (TextView)LayoutInflater.from(this).inflate(R.layout.freeze_success_toast_view, null);
            String temp = getString(R.string.abnormal_detection_act_toast_forcestop_success, item.label);
            tv.setText(temp);
            toast.setGravity(17, 0, 0);
            toast.setView(tv);
            toast.setDuration(0);
            toast.show();
            item.stats.setOp(2);
            Message msg = this.notifyHandler.obtainMessage(5, item);
            this.notifyHandler.sendMessage(msg);
          } 
        } 
        if (!forceStopHandled)
          clearPending(this.pendingItem); 
        this.pendingItem = null;
      } 
      if (this.clickedItem != null) {
        String pkg = null;
        if (this.clickedItem instanceof FreqStartItem) {
          FreqStartItem item = (FreqStartItem)this.clickedItem;
          if (item.app != null)
            pkg = item.app.pkgName; 
        } else if (this.clickedItem instanceof ProcessCandidate) {
          ProcessCandidate item = (ProcessCandidate)this.clickedItem;
          if (item.process != null) {
            AbnormalCpuApp app = item.process.getApp();
            if (app != null)
              pkg = app.pkgName; 
          } 
        } 
        // Nothing is checked when the package name could not be found, for example when the item's
        // app or process is null.
        if (!TextUtils.isEmpty(pkg)) {
          boolean grant;
          if (SizeFormatter.isInstalled(this, pkg)) {
            grant = true;
          } else {
            grant = false;
          } 
          // The app is gone, so its entry is dropped from the list
          if (!grant) {
            Message msg = this.notifyHandler.obtainMessage(7, this.clickedItem);
            this.notifyHandler.sendMessage(msg);
          } 
        } 
      } 
    } 
    if (this.resultView != null)
      this.resultView.onResume(); 
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    if (this.resultView != null)
      this.resultView.onPause(); 
  }
  
  @Override
  protected void onDestroy() {
    // Adapter items are reset for this source and released before the background update task is
    // posted and super.onDestroy runs.
    if (this.adapter != null) {
      this.adapter.resetItemsFrom(this.source);
      this.adapter.release();
    } 
    if (this.resultView != null)
      this.resultView.unregisterEvents(); 
    if (this.cpuRecorder != null)
      this.cpuRecorder.clearResults(); 
    BackgroundThread.getHandler().post(new AbnormalNotifyUpdateTask(this));
    super.onDestroy();
  }
  
  @Override
  public void onBackPressed() {
    // Opens the main screen first, for the sources that need it, and then lets the default
    // handling close this activity.
    navigateBackToMain();
    super.onBackPressed();
  }
  
  @Override
  public void onTitleClick(FlatTitleLayout.ClickType type) {
    // Only BACK is handled; any other click type does nothing.
    switch (type) {
      case BACK:
        navigateBackToMain();
        finish();
        return;
    } 
  }
  
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.data_clean_click_button:
        // The button stays disabled and cleaning stays true until finishCleaning. The done flags
        // are cleared so that onTypeResult counts only results from this batch. The selected
        // packages of both groups are passed in one call.
        this.cleanButton.setEnabled(false);
        this.cleaning = true;
        this.freqStartDone = false;
        this.cpuDone = false;
        this.adapter.setAllLoading(true);
        this.adapter.notifyDataSetChanged();
        AbnormalDetectionUtils$HandleHelper.handleBatch(null, this, this, this.adapter.collectSelectedPackages(AbnormalBaseGroup$Type.FREQSTART), this.adapter.collectSelectedPackages(AbnormalBaseGroup$Type.CPU), this.isSimpleMode, this.sceneValid);
        return;
    } 
  }
  
  @Override
  public void onItemClick(Object data) {
    // Ignored during a batch clean and for null data.
    if (this.cleaning || data == null)
      return; 
    if (data instanceof FreqStartItem || data instanceof ProcessCandidate) {
      DialogBuilder dialog = new DialogBuilder(this);
      View rootView = getLayoutInflater().inflate(R.layout.abnormal_detection_item_detail_dialog, null);
      ImageView icon = (ImageView)rootView.findViewById(R.id.iconIv);
      TextView title = (TextView)rootView.findViewById(R.id.titleTv);
      LinearLayout contentLayout = (LinearLayout)rootView.findViewById(R.id.contentLayout);
      TextView ignoreTv = (TextView)rootView.findViewById(R.id.ignoreTv);
      // The ignore link text is wrapped in an underline tag, highlighted and then parsed as HTML.
      ignoreTv.setText(Html.fromHtml(TextHighlighter.highlight(String.format("<u>%1$s</u>", getString(R.string.abnormal_detection_button_ignore3day)))));
      String pkg = null;
      String appName = null;
      if (data instanceof FreqStartItem) {
        FreqStartItem item = (FreqStartItem)data;
        FreqStartApp app = item.app;
        // A freq-start item without its app record returns before any dialog is shown.
        if (app == null)
          return; 
        pkg = app.pkgName;
        appName = item.label;
        TextView summary = createDescView(false);
        // The summary gets the start count and the time span between the first and last start. For
        // example, totalCount 30, firstTime 1000 and lastTime 61000 pass 30 and 60000.
        summary.setText(AbnormalUtils.formatStartFrequency(this, app.totalCount, app.lastTime - app.firstTime));
        contentLayout.addView(summary);
        String env = AbnormalUtils.getEnvDesc(this, item.app.envId);
        CharSequence desc = null;
        // Checked items use the stubborn wording and unchecked items the plain wording. Each has a
        // default variant for when no environment description is found; only the unchecked variant
        // with an environment highlights it.
        if (item.checked) {
          if (TextUtils.isEmpty(env)) {
            desc = Html.fromHtml(getString(R.string.abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc_default));
          } else {
            desc = Html.fromHtml(getString(R.string.abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc, env));
          } 
        } else if (TextUtils.isEmpty(env)) {
          desc = getString(R.string.abnormal_detection_list_child_freqstart_ex_detail_desc_default);
        } else {
          env = TextHighlighter.highlight(env);
          desc = Html.fromHtml(getString(R.string.abnormal_detection_list_child_freqstart_ex_detail_desc, env));
        } 
        if (!TextUtils.isEmpty(desc)) {
          TextView item_desc = createDescView(true);
          item_desc.setText(desc);
          contentLayout.addView(item_desc);
        } 
      } else if (data instanceof ProcessCandidate) {
        ProcessCandidate item = (ProcessCandidate)data;
        ExpensiveApp ps = item.process;
        // CPU items without a process or app also return before the dialog is built.
        if (ps == null)
          return; 
        AbnormalCpuApp app = ps.getApp();
        if (app == null)
          return; 
        pkg = app.pkgName;
        appName = item.label;
        TextView summary = createDescView(false);
        String summary_str = getString(R.string.abnormal_detection_list_child_cpu_desc, TextHighlighter.highlight(String.valueOf(app.cpuUsage)));
        summary.setText(Html.fromHtml(summary_str));
        contentLayout.addView(summary);
        TextView cpu_desc = createDescView(true);
        if (AbnormalUtils.showCpuDesc(this, cpu_desc, app))
          contentLayout.addView(cpu_desc); 
        TextView cpu_action = createDescView(true);
        AbnormalUtils.bindProcessDesc(this, null, cpu_action, ps, this.scene);
        contentLayout.addView(cpu_action);
        // The app and its description view are kept so that message 11, one second later, can
        // refer to this dialog's content.
        this.cpuApp = app;
        this.cpuDescView = cpu_desc;
        this.notifyHandler.sendEmptyMessageDelayed(11, 1000L);
      } else {
        return;
      } 
      BitmapLoader.getInstance().loadIcon(icon, pkg, BitmapLoader.TaskType.INSTALLED_APK);
      title.setText(appName);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog content fills the width and
      // wraps its height.
      rootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      ignoreTv.setOnClickListener(new AbnormalNotifyDialogCancelListener(this, dialog));
      Button confirmBtn = (Button)rootView.findViewById(R.id.leftBtn);
      confirmBtn.setOnClickListener(new AbnormalNotifyDialogConfirmListener(this, dialog));
      Button cancelBtn = (Button)rootView.findViewById(R.id.rightBtn);
      cancelBtn.setOnClickListener(new AbnormalNotifyDialogIgnoreListener(this, dialog));
      // The dismiss callback receives the item itself, while the button listeners receive only the
      // activity and the dialog.
      dialog.setDismissCallback(new AbnormalNotifyDialogCallback(this, data));
      dialog.setView(rootView);
      dialog.show();
    } 
  }
  
  @Override
  public void onItemAction(Object data) {
    if (data != null) {
      if (data instanceof FreqStartItem) {
        // Records the item before handing it over, so onResume can check afterwards whether the
        // force-stop took effect.
        if (!this.isSimpleMode && !this.sceneValid)
          this.pendingItem = data; 
        FreqStartItem item = (FreqStartItem)data;
        item.stats.setOp(1);
        AbnormalDetectionUtils$HandleHelper.handleFreqStartApp(this, this, item, this.isSimpleMode, this.sceneValid);
      } else if (data instanceof ProcessCandidate) {
        ProcessCandidate item = (ProcessCandidate)data;
        item.stats.setOp(1);
        AbnormalDetectionUtils$HandleHelper.handleCpuApp(this, this, item, this.isSimpleMode);
      } 
    } else {
      return;
    } 
  }
  
  /**
   * Like onItemAction, but it also marks the item as ignored or dismissed and then refreshes the
   * list. For freq-start, pendingItem is set before the instanceof check, so it can hold data of
   * another type. A CPU action is also recorded in the settings.
   */
  public void handleItemAction(AbnormalBaseGroup$Type type, Object data) {
    if (type == null || data == null)
      return; 
    switch (type) {
      case FREQSTART:
        if (!this.isSimpleMode && !this.sceneValid)
          this.pendingItem = data; 
        if (data instanceof FreqStartItem) {
          FreqStartItem item = (FreqStartItem)data;
          item.stats.setOp(1);
          item.ignored = true;
          AbnormalDetectionUtils$HandleHelper.handleFreqStartApp(this, this, item, this.isSimpleMode, this.sceneValid);
        } 
        break;
      case CPU:
        if (data instanceof ProcessCandidate) {
          ProcessCandidate item = (ProcessCandidate)data;
          item.stats.setOp(1);
          item.dismissed = true;
          AbnormalDetectionUtils$HandleHelper.handleCpuApp(this, this, item, this.isSimpleMode);
          AppSettings.getInstance(this).markCpuAbnormalOp();
        } 
        break;
      default:
        return;
    } 
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onTypeResult(AbnormalDetectionUtils$HandleHelper$Type type, AbnormalDetectionUtils$HandleHelper$Result result) {
    // Results arriving outside a batch clean, or with a null type, are dropped. Types other than
    // the two groups return without checking the flags.
    if (this.cleaning && type != null) {
      switch (type) {
        case FREQSTART:
          this.freqStartDone = true;
          break;
        case CPU:
          this.cpuDone = true;
          break;
        default:
          return;
      } 
      // Both groups finished the batch clean
      if (this.freqStartDone && this.cpuDone)
        this.notifyHandler.sendEmptyMessage(6); 
    } 
  }
  
  @Override
  public void onItemDone(Object data) {
    // Every finished item posts message 13, whatever its outcome.
    this.notifyHandler.sendEmptyMessage(13);
  }
  
  @Override
  public void onItemResult(Object data, AbnormalDetectionUtils$HandleHelper$Result result) {
    if (data == null || result == null)
      return; 
    // Message 12 is queued for every result and message 5 only on SUCCESS, so the handler always
    // receives 12 before the matching 5.
    this.notifyHandler.sendMessage(this.notifyHandler.obtainMessage(12, data));
    switch (result) {
      case SUCCESS:
        this.notifyHandler.sendMessage(this.notifyHandler.obtainMessage(5, data));
        break;
    } 
  }
  
  @Override
  public void onIconClick(View view, Object data) {
    if (data == null)
      return; 
    // Only the two item types open the menu; clickedItem is what the menu's listeners and onResume
    // act on.
    if (data instanceof FreqStartItem || data instanceof ProcessCandidate) {
      this.clickedItem = data;
      if (this.popupMenu == null)
        this.popupMenu = createMenu(); 
      toggleMenu(view);
    } 
  }
  
  private void initViews() {
    this.rootLayout = findViewById(R.id.rootLayout);
    this.mainLayout = findViewById(R.id.mainLayout);
    this.rootLayout.setBackgroundColor(Color.parseColor("#ffec702e"));
    FlatTitleLayout titleLayout = (FlatTitleLayout)findViewById(R.id.abnormal_title);
    // 8 is View.GONE, which hides the title bar's menu.
    titleLayout.setMenuVisibility(8);
    titleLayout.setTitle(getResources().getString(R.string.abnormal_detection_act_title));
    titleLayout.setOnTitleClickListener(this);
    this.logoView = (ImageView)findViewById(R.id.logoIv);
    this.logoView.setImageDrawable(getResources().getDrawable(R.drawable.process_abnormal_logo));
    this.descView = (TextView)findViewById(R.id.descTv);
    this.listView = (PinnedHeaderExpandableListView)findViewById(R.id.listView);
    // The header is inflated against the list without being attached, so it gets list layout
    // params while the list owns it as the pinned header.
    View headerView = getLayoutInflater().inflate(R.layout.abnormal_detection_list_group_pinned_header_layout, this.listView, false);
    this.listView.setPinnedHeaderView(headerView);
    this.listView.setOnScrollListener(new AbnormalListScrollListener(this));
    // The adapter is given the header view as well, and this activity as its callback, so item
    // clicks, actions and icon clicks come back here.
    this.adapter = new AbnormalListAdapter(this);
    this.adapter.setCallback(this);
    this.adapter.setPendingView(headerView);
    this.listView.setAdapter(this.adapter);
    this.cleanButton = (Button)findViewById(R.id.data_clean_click_button);
    this.cleanButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
    this.cleanButton.setTextColor(-1);
    String buttonText = HtmlUtil.toHtml(getString(R.string.abnormal_detection_button_speed));
    this.cleanButton.setText(HtmlUtil.fromHtml(buttonText));
    this.cleanButton.setOnClickListener(this);
    this.bottomLayout = findViewById(R.id.btmBtnLayout);
    this.loadingLayout = findViewById(R.id.loadingLayout);
  }
  
  /**
   * Chooses the heading text from a description code: 0 is the default, 1 and 2 are specific
   * scenes, 3 formats the foreground package, and 4 to 8 share the CPU text. Any other code
   * finishes the activity.
   */
  private void updateSceneDesc() {
    int desc = 0;
    switch (desc) {
      case 0:
        this.descView.setText(getString(R.string.abnormal_detection_act_scene_desc_default));
        return;
      case 1:
        this.descView.setText(getString(R.string.abnormal_detection_act_scene_desc_unlock));
        return;
      case 2:
        this.descView.setText(getString(R.string.abnormal_detection_act_scene_desc_phone));
        return;
      case 3:
        this.descView.setText(getString(R.string.abnormal_detection_act_scene_desc_foreground, this.foregroundPkg));
        return;
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        this.descView.setText(getString(R.string.abnormal_detection_act_scene_desc_cpu));
        return;
    } 
    finish();
  }
  
  protected void showLoading() {
    this.loadingShown = true;
    this.loadingLayout.setVisibility(0);
  }
  
  protected void hideLoading() {
    // Does nothing unless showLoading ran first, so repeated calls are harmless.
    if (this.loadingShown) {
      this.loadingShown = false;
      this.loadingLayout.setVisibility(8);
    } 
  }
  
  protected void startScan() {
    // The guard stays set until refreshAdapter runs. The adapter groups are cleared before the
    // refresh task starts on a new thread.
    if (!this.scanStarted) {
      this.scanStarted = true;
      this.adapter.clearGroups();
      (new Thread(new AbnormalNotifyRefreshTask(this))).start();
    } 
  }
  
  final void loadFreqStartApps() {
    // The autostart service is looked up once and kept for later calls.
    if (this.autostartService == null)
      this.autostartService = (IAutostartService)IpcServiceManager.getInstance().getService(IpcServiceRegistry.autostartServiceName); 
    List<FreqStartApp> apps = AbnormalFreqStartManager.getInstance().getFreqStartList(ProcessLevelUtils.isAbnormalType(this.source));
    // The pending package names are cleared right after the list is read, whether or not it has
    // any entries.
    AbnormalFreqStartManager.getInstance().clearPendingPkgNames();
    if (apps != null && !apps.isEmpty()) {
      FreqStartApp shareApp = null;
      // Page stats use the item count and the first non-null app in the list, and are reported
      // once.
      if (ProcessLevelUtils.isAbnormalType(this.source)) {
        this.freqStartStats.setAppType(false);
        this.freqStartStats.setLagType(1);
        this.freqStartStats.setNum(apps.size());
        for (FreqStartApp app : apps) {
          if (app != null) {
            shareApp = app;
            break;
          } 
        } 
        if (shareApp != null) {
          this.freqStartStats.setPkgName(shareApp.pkgName);
          this.freqStartStats.setEnv(shareApp.envId);
        } 
        this.freqStartStats.collectDeviceStats();
        this.freqStartStats.report();
      } 
      // 1 means simple mode, 2 means the root client is connected now, and 3 means neither; the
      // value is stored on each item's stats.
      int style;
      if (this.isSimpleMode) {
        style = 1;
      } else if (RootKeeperClient.getInstance().isConnected()) {
        style = 2;
      } else {
        style = 3;
      } 
      this.freqStartItems = new ArrayList<FreqStartItem>();
      for (FreqStartApp app : apps) {
        if (app == null)
          continue; 
        FreqStartItem item = new FreqStartItem(app);
        // Outside simple mode with sceneValid false, an app whose item is already showable is not
        // listed. It is cleared through the service and removed from the manager. A
        // RemoteException is swallowed, and the removal and skip still happen.
        if (!this.sceneValid && !this.isSimpleMode && item.isShowable()) {
          try {
            this.autostartService.clearFreqStart(app.pkgName);
          } catch (RemoteException e) {}
          AbnormalFreqStartManager.getInstance().removeFreqStartApp(app.pkgName);
          continue;
        } 
        item.label = AppNameCache.getInstance().getAppName(app.pkgName, null);
        // The package name is used as the label when no app name is cached.
        if (TextUtils.isEmpty(item.label))
          item.label = app.pkgName; 
        item.appSize = SizeFormatter.getAppSize(this, app.pkgName);
        PackageInfo pInfo = SizeFormatter.getPackageInfo(this, app.pkgName);
        if (pInfo != null && pInfo.applicationInfo != null) {
          boolean user = SizeFormatter.isUserApp(pInfo.applicationInfo);
          // Items start out selected only for user apps. With no package info, selection keeps its
          // default.
          item.selected = user;
        } 
        item.stats.setPageSource(this.source);
        item.stats.setPkgName(app.pkgName);
        item.stats.setAppType(false);
        item.stats.setLagType(1);
        item.stats.setSense(this.scene);
        item.stats.setEnv(app.envId);
        item.stats.setRestartNum(app.totalCount);
        item.stats.setIsRoot(style);
        this.freqStartItems.add(item);
      } 
      if (!this.freqStartItems.isEmpty()) {
        this.shareData = new AbnormalDescInfo(this);
        this.shareData.descType = BoostShareData$AbnormalShareData$DescType.FREQSTART;
        this.shareData.descText = ((FreqStartItem)this.freqStartItems.get(0)).label;
        // The share text names the first item, and the dismissed mark is set when there is more
        // than one. For example, 3 items give dismissed = true.
        this.shareData.dismissed = (this.freqStartItems.size() > 1);
      } 
    } 
    AbnormalListAdapter abnormalListAdapter = this.adapter;
    // The adapter is marked not busy and not paused even when the list was empty or null.
    abnormalListAdapter.setBusy(false);
    this.adapter.setPaused(false);
  }
  
  final void loadCpuApps() {
    if (this.cpuManager == null)
      this.cpuManager = (IProcessCpuManager)IpcServiceManager.getInstance().getService(IpcServiceRegistry.processCpuServiceName); 
    List<ExpensiveApp> processes = AbnormalFreqStartManager.getCpuAbnormalProcesses();
    if (processes != null && !processes.isEmpty()) {
      // The app info cache is refreshed before the CPU processes are turned into items.
      AppInfoCache.getInstance()
        .refresh(getPackageManager(), true);
      if (ProcessLevelUtils.isAbnormalType(this.source)) {
        this.cpuStats.setLagType(2);
        this.cpuStats.setNum(processes.size());
        // Stats take the package, system flag and environment of the first process that has an
        // app, and then stop looking.
        for (ExpensiveApp ps : processes) {
          if (ps == null)
            continue; 
          AbnormalCpuApp app = ps.getApp();
          if (app == null)
            continue; 
          this.cpuStats.setPkgName(app.pkgName);
          PackageInfo pInfo = SizeFormatter.getPackageInfo(this, app.pkgName);
          if (pInfo != null)
            this.cpuStats.setAppType(SizeFormatter.isSystemApp(pInfo.applicationInfo)); 
          this.cpuStats.setEnv(app.envId);
          break;
        } 
        this.cpuStats.collectDeviceStats();
        this.cpuStats.report();
      } 
      int style;
      if (this.isSimpleMode) {
        style = 1;
      } else if (RootKeeperClient.getInstance().isConnected()) {
        style = 2;
      } else {
        style = 3;
      } 
      this.cpuItems = new ArrayList<ProcessCandidate>();
      for (ExpensiveApp ps : processes) {
        if (ps == null)
          continue; 
        AbnormalCpuApp app = ps.getApp();
        if (app == null)
          continue; 
        ProcessCandidate item = new ProcessCandidate(ps);
        item.label = AppNameCache.getInstance().getAppName(app.pkgName, null);
        if (TextUtils.isEmpty(item.label))
          item.label = app.pkgName; 
        item.appSize = SizeFormatter.getAppSize(this, app.pkgName);
        PackageInfo pInfo = SizeFormatter.getPackageInfo(this, app.pkgName);
        if (pInfo != null && pInfo.applicationInfo != null) {
          boolean user = SizeFormatter.isUserApp(pInfo.applicationInfo);
          // A CPU item is flagged only for user apps. The system-app flag on its stats is set only
          // when package info exists.
          item.flagged = user;
        } 
        item.stats.setPageSource(this.source);
        item.stats.setPkgName(app.pkgName);
        if (pInfo != null)
          item.stats.setAppType(SizeFormatter.isSystemApp(pInfo.applicationInfo)); 
        item.stats.setLagType(2);
        item.stats.setSense(this.scene);
        item.stats.setEnv(app.envId);
        item.stats.setPkgCpu(app.cpuUsage);
        item.stats.setIsRoot(style);
        this.cpuItems.add(item);
        // Every process that becomes an item is also recorded, and the result page later reads
        // these records.
        this.cpuRecorder.addProcess(ps);
      } 
      if (!this.cpuItems.isEmpty());
      // The CPU group only provides the share text when the freq-start loader left it empty.
      if (this.shareData == null && !this.cpuItems.isEmpty()) {
        this.shareData = new AbnormalDescInfo(this);
        this.shareData.descType = BoostShareData$AbnormalShareData$DescType.CPU;
        this.shareData.descText = ((ProcessCandidate)this.cpuItems.get(0)).label;
        this.shareData.dismissed = (this.cpuItems.size() > 1);
      } 
    } 
  }
  
  protected void refreshAdapter() {
    // Resetting the guard here allows a later startScan.
    this.scanStarted = false;
    if (this.cpuItems != null && !this.cpuItems.isEmpty()) {
      // The adapter must be switched to a group before items are added to it. CPU items go in
      // first, and message 10 is queued one second later only when there were CPU items.
      this.adapter.setCurrentType(AbnormalBaseGroup$Type.CPU);
      this.adapter.addCpuItems(this.cpuItems);
      this.cpuItems.clear();
      this.notifyHandler.sendEmptyMessageDelayed(10, 1000L);
    } 
    // Both staging lists are set to null, so calling this again adds nothing twice.
    this.cpuItems = null;
    if (this.freqStartItems != null && !this.freqStartItems.isEmpty()) {
      this.adapter.setCurrentType(AbnormalBaseGroup$Type.FREQSTART);
      this.adapter.addFreqStartItems(this.freqStartItems);
      this.freqStartItems.clear();
    } 
    this.freqStartItems = null;
    this.adapter.recountChildren();
    this.adapter.setMultiSelect(this.isSimpleMode);
    this.adapter.setCheckMode(this.sceneValid);
    this.adapter.setDisplayMode(this.scene);
    this.adapter.notifyDataSetChanged();
    this.adapter.expandAll(this.listView);
    // The bottom clean bar (0 VISIBLE, 8 GONE) is shown only in simple mode or when sceneValid is
    // true.
    this.bottomLayout.setVisibility((this.isSimpleMode || this.sceneValid) ? 0 : 8);
    if (this.adapter.isEmpty())
      showFinishState(); 
  }
  
  /**
   * Removes the item from its group and stops the app on the background thread. A freq-start app
   * is also dropped from the manager; a CPU app is first recorded with behaviour 0. The fix stat
   * is reported even if the adapter did not remove the item, but the list refreshes only when it
   * did.
   */
  protected void onForceStop(Object data) {
    if (data == null)
      return; 
    boolean dirty = false;
    if (data instanceof FreqStartItem) {
      FreqStartItem item = (FreqStartItem)data;
      this.adapter.setCurrentType(AbnormalBaseGroup$Type.FREQSTART);
      dirty = this.adapter.removeFreqStartItem(item);
      FreqStartApp app = item.app;
      if (app != null) {
        String pkg = app.pkgName;
        if (!TextUtils.isEmpty(pkg)) {
          BackgroundThread.getHandler().post(new RemoteStopAppTask(this, pkg));
          AbnormalFreqStartManager.getInstance().removeFreqStartApp(pkg);
        } 
      } 
      item.stats.setIsFix(true);
      item.stats.report();
    } else if (data instanceof ProcessCandidate) {
      ProcessCandidate item = (ProcessCandidate)data;
      this.adapter.setCurrentType(AbnormalBaseGroup$Type.CPU);
      dirty = this.adapter.removeCpuItem(item);
      ExpensiveApp ps = item.process;
      if (ps != null) {
        AbnormalCpuApp app = ps.getApp();
        if (app != null) {
          recordCpuOption(app, 0);
          String pkg = app.pkgName;
          if (!TextUtils.isEmpty(pkg))
            BackgroundThread.getHandler().post(new RemoteKillAppTask(this, pkg)); 
        } 
      } 
      item.stats.setIsFix(true);
      item.stats.report();
    } else {
      return;
    } 
    if (dirty) {
      this.adapter.notifyDataSetChanged();
      if (this.adapter.isEmpty())
        showFinishState(); 
    } 
  }
  
  /**
   * Items still selected after the batch are passed to a background clear task. Resetting the
   * flags and re-enabling the button lets another batch start.
   */
  protected void finishCleaning() {
    List<Object> data = this.adapter.collectSelected();
    if (!data.isEmpty())
      BackgroundThread.getHandler().post(new AbnormalNotifyClearTask(this, data)); 
    this.adapter.setAllLoading(false);
    this.adapter.notifyDataSetChanged();
    if (this.adapter.isEmpty())
      showFinishState(); 
    this.cleaning = false;
    this.freqStartDone = false;
    this.cpuDone = false;
    this.cleanButton.setEnabled(true);
  }
  
  /**
   * Removes the item and reports it as fixed without posting any background task.
   */
  protected void onDismissItem(Object data) {
    if (data == null)
      return; 
    boolean dirty = false;
    if (data instanceof FreqStartItem) {
      FreqStartItem item = (FreqStartItem)data;
      this.adapter.setCurrentType(AbnormalBaseGroup$Type.FREQSTART);
      dirty = this.adapter.removeFreqStartItem(item);
      item.stats.setIsFix(true);
      item.stats.report();
    } else if (data instanceof ProcessCandidate) {
      ProcessCandidate item = (ProcessCandidate)data;
      this.adapter.setCurrentType(AbnormalBaseGroup$Type.CPU);
      dirty = this.adapter.removeCpuItem(item);
      item.stats.setIsFix(true);
      item.stats.report();
    } else {
      return;
    } 
    if (dirty) {
      this.adapter.notifyDataSetChanged();
      if (this.adapter.isEmpty())
        showFinishState(); 
    } 
  }
  
  /**
   * Reports op 3 after removing the item. A freq-start package posts AbnormalIgnoreOnceTask and a
   * CPU package posts AbnormalIgnoreAlwaysTask, both on the background thread.
   */
  protected void onUninstall(Object data) {
    if (data == null)
      return; 
    boolean dirty = false;
    if (data instanceof FreqStartItem) {
      FreqStartItem item = (FreqStartItem)data;
      this.adapter.setCurrentType(AbnormalBaseGroup$Type.FREQSTART);
      dirty = this.adapter.removeFreqStartItem(item);
      FreqStartApp app = item.app;
      if (app != null) {
        String pkg = app.pkgName;
        if (!TextUtils.isEmpty(pkg))
          BackgroundThread.getHandler().post(new AbnormalIgnoreOnceTask(this, pkg)); 
      } 
      item.stats.setOp(3);
      item.stats.report();
    } else if (data instanceof ProcessCandidate) {
      ProcessCandidate item = (ProcessCandidate)data;
      this.adapter.setCurrentType(AbnormalBaseGroup$Type.CPU);
      dirty = this.adapter.removeCpuItem(item);
      ExpensiveApp ps = item.process;
      if (ps != null) {
        AbnormalCpuApp app = ps.getApp();
        if (app != null) {
          String pkg = app.pkgName;
          if (!TextUtils.isEmpty(pkg))
            BackgroundThread.getHandler().post(new AbnormalIgnoreAlwaysTask(this, pkg)); 
        } 
      } 
      item.stats.setOp(3);
      item.stats.report();
    } else {
      return;
    } 
    if (dirty) {
      this.adapter.notifyDataSetChanged();
      if (this.adapter.isEmpty())
        showFinishState(); 
    } 
  }
  
  /**
   * Reverses the ignored or dismissed mark set by handleItemAction, so the item shows as not acted
   * on, and then redraws the list.
   */
  protected void clearPending(Object data) {
    if (data == null)
      return; 
    if (data instanceof FreqStartItem) {
      FreqStartItem item = (FreqStartItem)data;
      item.ignored = false;
    } else if (data instanceof ProcessCandidate) {
      ProcessCandidate item = (ProcessCandidate)data;
      item.dismissed = false;
    } else {
      return;
    } 
    this.adapter.notifyDataSetChanged();
  }
  
  private TextView createDescView(boolean needHeightMargin) {
    TextView tv = new TextView(this);
    // The colour's high byte 8a is its alpha, which gives the text a partly transparent grey.
    tv.setTextColor(Color.parseColor("#8a263237"));
    tv.setTextSize(14.0F);
    // Only the later description lines get the 8dp top margin; the first summary line uses default
    // layout params.
    if (needHeightMargin) {
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
      lp.topMargin = ViewUtils.dp2px(8.0F);
      tv.setLayoutParams(lp);
    } 
    return tv;
  }
  
  private Button createMenuButton(String txt) {
    Button btn = new Button(this);
    // Buttons are 35dp high and at least 60dp wide, with 5dp of horizontal padding. Long labels
    // stay on one line and are cut off at the end; 17 is Gravity.CENTER.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, ViewUtils.dp2px(35.0F));
    lp.gravity = 17;
    btn.setLayoutParams(lp);
    btn.setBackgroundResource(R.drawable.menu_radio_bg_btn);
    btn.setEllipsize(TextUtils.TruncateAt.END);
    btn.setGravity(17);
    btn.setMinWidth(ViewUtils.dp2px(60.0F));
    int temp = ViewUtils.dp2px(5.0F);
    btn.setPadding(temp, 0, temp, 0);
    btn.setSingleLine(true);
    btn.setText(txt);
    btn.setTextColor(getResources().getColor(R.color.menu_radiotext_color));
    btn.setTextSize(14.0F);
    return btn;
  }
  
  private CmPopupWindow createMenu() {
    View rootView = getLayoutInflater().inflate(R.layout.abnormal_detection_list_child_ex_menu_layout, null);
    LinearLayout contentLayout = (LinearLayout)rootView.findViewById(R.id.contentLayout);
    if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
      contentLayout.setBackgroundResource(R.drawable.shape_round_corner);
    } else {
      contentLayout.setBackgroundResource(R.drawable.menuicon_bkg);
    } 
    boolean hasItem = false;
    // The uninstall button and its divider are added only when uninstall is supported. The ignore
    // button is added in every case, so the menu is never empty.
    if (UninstallSupport.isSupported()) {
      hasItem = true;
      Button btn = createMenuButton(getString(R.string.abnormal_detection_button_uninstall));
      contentLayout.addView(btn);
      btn.setOnClickListener(new AbnormalNotifyDetailClickListener(this));
    } 
    if (hasItem) {
      View divider = new View(this);
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, ViewUtils.dp2px(0.5F)));
      divider.setBackgroundResource(R.color.light_gray);
      contentLayout.addView(divider);
    } 
    Button btn = createMenuButton(getString(R.string.abnormal_detection_button_ignore3day));
    contentLayout.addView(btn);
    btn.setOnClickListener(new AbnormalNotifyActionClickListener(this));
    CmPopupWindow pw = new CmPopupWindow(rootView, -2, -2, true);
    return pw;
  }
  
  private void toggleMenu(View anchor) {
    // Dismissing the menu also forgets the clicked item. Showing it anchors the menu directly
    // below the icon.
    if (this.popupMenu != null)
      if (this.popupMenu.isShowing()) {
        this.popupMenu.dismiss();
        this.clickedItem = null;
      } else {
        this.popupMenu.showAsDropDown(anchor, 0, 0);
      }  
  }
  
  private void recordCpuOption(AbnormalCpuApp app, int behavior) {
    // A null app records nothing. Otherwise the app and its behaviour code go into the shared
    // history cache.
    if (app != null) {
      CpuOptionRecord option = new CpuOptionRecord();
      option.setApp(app);
      option.setBehavior(behavior);
      CpuOptionHistoryCache.getInstance().add(option);
    } 
  }
  
  private void showFinishState() {
    // Posts the CPU stop task, then hides the list and bottom bar, swaps the colour, logo and text
    // to the finished look, and shows the result page.
    BackgroundThread.getHandler().post(new RemoteCpuStopTask(this));
    this.listView.setVisibility(8);
    this.bottomLayout.setVisibility(8);
    this.rootLayout.setBackgroundColor(Color.parseColor("#ff2c64d9"));
    this.logoView.setImageDrawable(getResources().getDrawable(R.drawable.process_abnormal_logo_finish));
    this.descView.setText(getString(R.string.abnormal_detection_act_scene_desc_finish));
    showResult((this.adapter == null));
  }
  
  private void showResultView() {
    this.resultShown = true;
    // A ViewStub can inflate only once, so the first call inflates it and later calls just make it
    // visible again. The main layout is hidden in both cases.
    if (this.resultView == null) {
      ViewStub stub = (ViewStub)findViewById(R.id.public_stub);
      this.resultView = (ResultView)stub.inflate();
    } else {
      this.resultView.setVisibility(0);
    } 
    if (this.mainLayout != null)
      this.mainLayout.setVisibility(8); 
  }
  
  private void showResult(boolean emptyStat) {
    showResultView();
    if (this.resultView != null && this.processHelper != null) {
      String descInfo = null;
      // The share description id is built only from complete share data. It goes both to the
      // presenter and to the entry's action.
      if (this.shareData != null && this.shareData.isComplete()) {
        BoostShareData$AbnormalShareData shareData = new BoostShareData$AbnormalShareData(BoostShareData$DialogType.ABNORMAL1);
        shareData.setDescType(this.shareData.descType);
        shareData.setDescText(this.shareData.descText);
        if (this.shareData.dismissed)
          shareData.markDismissed(); 
        descInfo = String.valueOf(shareData.getDescId());
        this.processHelper.setShareDesc(String.valueOf(shareData.getDescId()));
      } 
      ResultEntry entry = new ResultEntry();
      entry.maxCount = R.drawable.cm_boost_result_ico_rocket;
      entry.count = 5;
      entry.category = getString(R.string.result_page_bottom_finish);
      entry.visible = true;
      entry.timestamp = this.resultDuration;
      entry.title = getResources().getString(R.string.result_page_abnormal_title);
      entry.expanded = false;
      entry.summary = getResources().getString(R.string.result_page_abnormal_subtitle);
      if (!TextUtils.isEmpty(descInfo))
        entry.action = descInfo; 
      // The result list is built from the presenter, the adapter's busy state and the recorded CPU
      // processes.
      entry.items = (new ResultHelper()).buildAbnormalResultList(this.processHelper, this.adapter.isBusy(), this.cpuRecorder);
      this.resultView.bindInfo(entry);
      this.resultView.setShareOnClick(new AbnormalNotifyOptionClickListener(this));
      this.resultView.setChildClick(this.processHelper.createChildClick(this.resultView, this));
      this.resultView.setBottomButtonOnClick(new AbnormalNotifyCloseClickListener(this));
      // The share data is cleared after one use, so a later result page gets no share description.
      if (this.shareData != null) {
        this.shareData.clear();
        this.shareData = null;
      } 
    } 
  }
  
  private void navigateBackToMain() {
    // Only sources 2, 3 and 5 open the main screen; for other sources, leaving this activity
    // simply closes it.
    if (this.source == 2 || this.source == 3 || this.source == 5)
      NewMainActivity.start(this); 
  }
}
