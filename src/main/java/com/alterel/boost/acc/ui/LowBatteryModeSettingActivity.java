/*
 * Shows and controls low-battery mode. A launch intent carries an entry source, a level code and
 * optionally a list of apps; these are loaded into the shared LowBatteryManager, or a background
 * scan finds processes instead. The user can switch the mode on or off and optimize the listed
 * processes. UI steps go through LowBatteryModeHandler messages, whose codes double as
 * pendingFlags bits, and battery broadcasts keep the header current while the screen is started.
 * Actions build up in statusFlags and are reported with modeType and fromWhere when the activity
 * is destroyed.
 */
package com.alterel.boost.acc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.boost.acc.ui.widget.BatterySaveLayout;
import com.alterel.boost.acc.ui.widget.CommonSwitchButton;
import com.alterel.boost.acc.ui.widget.LowBatteryModeHeaderView;
import com.alterel.boost.lowbattery.LowBatteryController;
import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.boost.process.util.PowerLowAppInfo;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.commonactivity.FontFitTextView;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;
import com.alterel.base.SizeFormatter;
import com.alterel.watcher.AbnormalCpuApp;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LowBatteryModeSettingActivity extends GATrackedBaseActivity
  implements View.OnClickListener, View.OnTouchListener
{
  private final String tag = "PowerLowSettingActivity";
  private final int delayShort = 1000;
  private final int delayLong = 2000;
  private final int flagState2 = 2;
  private final int flagState4 = 4;
  private final int flagState8 = 8;
  private final int flagState16 = 16;
  private final int flagState32 = 32;
  private final int flagState64 = 64;
  private final int flagState128 = 128;
  private final int flagState256 = 256;
  private final int flagState512 = 512;
  /**
   * Action bits: 2 switched on from the switch, 4 switched off, 8 optimize tapped, 16 switched on
   * from the bottom button.
   */
  int statusFlags;
  int batteryLevel;
  boolean charging;
  boolean layoutDone;
  private BatteryStateReceiver batteryReceiver;
  private boolean receiverRegistered;
  boolean guideShown;
  /**
   * Created while the activity is constructed on the main thread, so its messages are handled
   * there.
   */
  Handler handler = new LowBatteryModeHandler(this);
  private int pendingFlags;
  /**
   * Filled only by a background scan; null until a scan returns items.
   */
  ArrayList<ProcessModel> processList;
  CommonSwitchButton switchButton;
  private Button optimizeButton;
  private Button bottomButton;
  LowBatteryModeHeaderView headerView;
  BatterySaveLayout moveLayout;
  PopupWindow tipPopup;
  /**
   * Read from the intent, then forced off in initViews when the mode is on or the device is
   * charging.
   */
  private boolean needScan;
  /**
   * 1 when the mode is on, 2 when off, replaced by 3 or 4 for level codes 7 or 3.
   */
  int modeType;
  int fromWhere;

  /**
   * Extra keys must match readIntent; the app list is attached only when no scan is requested, the
   * same case in which readIntent reads it. Contexts that are not activities need the new-task
   * flag to start an activity.
   */
  public static Intent createIntent(Context context, int intPram_from_where, boolean needScan, ArrayList<? extends Parcelable> proList, int lowBatteryLevel)
  {
    Intent localIntent = new Intent(context, LowBatteryModeSettingActivity.class);
    localIntent.putExtra("pram_from_where", intPram_from_where);
    localIntent.putExtra("pram_need_scan", needScan);
    localIntent.putExtra("pram_data_type", lowBatteryLevel);
    if (!(context instanceof Activity))
    {
      // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
      localIntent.addFlags(335544320);
    }
    if (!needScan)
      localIntent.putParcelableArrayListExtra("pram_data_list", proList);
    return localIntent;
  }

  public static boolean startActivityIfPossible(Context context, int intPram_from_where, boolean needScan, ArrayList<? extends Parcelable> proList, int lowBatteryLevel)
  {
    // False for a null context, otherwise whatever startActivitySafely returns.
    if (context == null)
      return false;
    return SizeFormatter.startActivitySafely(context, createIntent(context, intPram_from_where, needScan, proList, lowBatteryLevel));
  }

  private void resetFlags()
  {
    this.pendingFlags = 0;
  }

  void addFlag(int paramInt)
  {
    this.pendingFlags |= paramInt;
  }

  public void removeFlag(int flag) {
    // flag ^ 0xFFFFFFFF is ~flag: with pendingFlags 192 (64|128), removeFlag(64) leaves 128.
    this.pendingFlags &= (flag ^ 0xFFFFFFFF);
  }

  public boolean hasFlag(int flag)
  {
    return (this.pendingFlags & flag) != 0;
  }

  final boolean hasCachedProcesses()
  {
    // A null list counts as empty.
    List localList = LowBatteryManager.getInstance().getProcesses();
    if ((localList != null) && (localList.size() > 0))
      return true;
    return false;
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.boost_tag_power_low_setting_activity);
    // The shared manager is reset before readIntent loads this launch's level and processes into
    // it.
    LowBatteryManager.getInstance().reset();
    if (!readIntent())
    {
      finish();
    }
    else
    {
      // Bit 2 marks the screen as created; no handler case uses code 2.
      resetFlags();
      addFlag(2);
      initViews();
      // Must follow initViews, which may turn needScan off.
      loadProcessList();
    }
  }

  protected void onStart()
  {
    super.onStart();
    // The sticky battery broadcast delivers the current state right after registering.
    registerBatteryReceiver();
  }

  protected void onStop()
  {
    super.onStop();
    unregisterBatteryReceiver();
  }

  private void loadProcessList()
  {
    // ScanResultCallback posts message 16 when the scan completes. Without a scan, message 16 is
    // sent directly, finds processList null and only refreshes the view.
    if (this.needScan)
    {
      BackgroundThread.a(new ScanRunnable(this));
    }
    else
    {
      Message localMessage = this.handler.obtainMessage(16);
      localMessage.sendToTarget();
    }
  }

  final void optimizeProcesses()
  {
    ArrayList<ProcessModel> localArrayList = LowBatteryManager.getInstance().getProcesses();
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      // Level 1, or level 9 with a scan, boosts the listed processes; 3 runs a clear task; 7 a
      // default boost. Any other code runs nothing, for example level 9 without a scan. The list
      // is cleared and mode 1 set in every case.
      if (((LowBatteryManager.getInstance().getLowBatteryLevel() == 9) && (this.needScan)) || (LowBatteryManager.getInstance().getLowBatteryLevel() == 1))
        LowBatteryController.runBoostWithProcesses(new OptimizeCallback(this), localArrayList);
      else if (LowBatteryManager.getInstance().getLowBatteryLevel() == 3)
        LowBatteryController.runClearTask(localArrayList);
      else if (LowBatteryManager.getInstance().getLowBatteryLevel() == 7)
        LowBatteryController.runDefaultBoost();
      localArrayList.clear();
      LowBatteryManager.getInstance().setMode(1);
    }
    else
    {
      LowBatteryManager.getInstance().setMode(1);
    }
  }

  private void initViews()
  {
    int i = 1;
    findViewById(R.id.lowrootview).setOnTouchListener(this);
    this.switchButton = ((CommonSwitchButton)findViewById(R.id.switch_icon));
    this.switchButton.setOnClickListener(this);
    AppSettings localAppSettings = AppSettings.getInstance(MoSecurityApplication.getInstance());
    boolean bool1 = localAppSettings.isLowBatteryModelAsusOpened();
    this.switchButton.setChecked(bool1);
    FontFitTextView localFontFitTextView = (FontFitTextView)findViewById(R.id.custom_title_txt);
    localFontFitTextView.setOnClickListener(this);
    localFontFitTextView.setText(getString(R.string.boost_tag_low_mode_setting_title));
    this.batteryLevel = AppSettings.getInstance(MoSecurityApplication.getInstance()).getCurrentBatteryPercentage();
    this.charging = SizeFormatter.isCharging(this);
    this.headerView = ((LowBatteryModeHeaderView)findViewById(R.id.headerview));
    this.headerView.setParam(bool1, this.charging, this.batteryLevel);
    this.headerView.refresh();
    if (!bool1)
    {
      // Launches from source 1 are split by A/B group: groups below the cloud value (default 8)
      // get state 2, which switches the mode on automatically after layout; the rest get state 3.
      if (this.fromWhere == 1) {
        if (SizeFormatter.getAbTestGroup() < CloudConfig.getIntValue("low_battery", "normal_notify_guild_abtest_value", 8))
          LowBatteryManager.getInstance().setState(2);
        else
          LowBatteryManager.getInstance().setState(3);
      }
      boolean autoOpen = LowBatteryManager.getInstance().getState() == 2;
      // Shown below 20% while not charging, and never together with automatic switch-on.
      boolean lowBatteryTip = (this.batteryLevel < 20) && (!this.charging) && (!autoOpen);
      boolean remindToast = (localAppSettings.isLowBatteryModeRemindToast()) && (!autoOpen);
      if (remindToast)
      {
        // The preference is cleared at once, so the reminder popup shows on one visit only.
        localAppSettings.setLowBatteryModeRemindToast(false);
        this.tipPopup = createTipPopup();
      }
      // GlobalLayoutListener sends the matching handler messages after the first layout pass.
      if ((remindToast) || (lowBatteryTip) || (autoOpen))
        this.headerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, lowBatteryTip, remindToast, autoOpen));
    }
    this.moveLayout = ((BatterySaveLayout)findViewById(R.id.appmoveview));
    this.optimizeButton = ((Button)findViewById(R.id.optimize_btn));
    this.optimizeButton.setOnClickListener(this);
    this.bottomButton = ((Button)findViewById(R.id.bottom_btn));
    this.bottomButton.setOnClickListener(this);
    // loadProcessList runs after this, so clearing needScan here skips the scan.
    if ((bool1) || (this.charging))
      this.needScan = false;
    if (hasCachedProcesses())
      LowBatteryManager.getInstance().setMode(2);
    else
      LowBatteryManager.getInstance().setMode(1);
    // Sends the source-2 boost stat off the main thread when a level code is set.
    if ((this.fromWhere == 2) && (LowBatteryManager.getInstance().getLowBatteryLevel() != 0))
      BackgroundThread.a(new OptimizeStatRunnable(this));
    if (!bool1)
      i = 2;
    this.modeType = i;
    // Level codes override the mode-based value: mode off with level 7 gives 3, not 2.
    if (LowBatteryManager.getInstance().getLowBatteryLevel() == 7)
      this.modeType = 3;
    else if (LowBatteryManager.getInstance().getLowBatteryLevel() == 3)
      this.modeType = 4;
    this.statusFlags = 0;
  }

  private boolean readIntent()
  {
    boolean bool = false;
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      // Missing extras default to no scan, source 3 and level code 9.
      this.needScan = localIntent.getBooleanExtra("pram_need_scan", false);
      this.fromWhere = localIntent.getIntExtra("pram_from_where", 3);
      LowBatteryManager.getInstance().setLowBatteryLevel(localIntent.getIntExtra("pram_data_type", 9));
      ArrayList<ProcessModel> localArrayList1 = new ArrayList<ProcessModel>();
      if (!this.needScan)
      {
        // Only PowerLowAppInfo and AbnormalCpuApp entries are converted, and others are skipped;
        // AbnormalCpuApp entries take their title from the name cache and carry no power info.
        ArrayList localArrayList2 = localIntent.getParcelableArrayListExtra("pram_data_list");
        if ((localArrayList2 != null) && (localArrayList2.size() > 0))
        {
          Iterator localIterator = localArrayList2.iterator();
          while (localIterator.hasNext())
          {
            Object localObject = localIterator.next();
            ProcessModel localProcessModel;
            if ((localObject instanceof PowerLowAppInfo))
            {
              PowerLowAppInfo localPowerLowAppInfo = (PowerLowAppInfo)localObject;
              localProcessModel = new ProcessModel();
              localProcessModel.setPackageName(localPowerLowAppInfo.packageName);
              localProcessModel.setTitle(localPowerLowAppInfo.appName);
              localProcessModel.setPowerInfo(localPowerLowAppInfo.powerInfo);
              localArrayList1.add(localProcessModel);
            }
            else if ((localObject instanceof AbnormalCpuApp))
            {
              AbnormalCpuApp localAbnormalCpuApp = (AbnormalCpuApp)localObject;
              localProcessModel = new ProcessModel();
              localProcessModel.setPackageName(localAbnormalCpuApp.packageName);
              localProcessModel.setTitle(AppNameCache.getInstance().getAppName(localAbnormalCpuApp.packageName, null));
              localArrayList1.add(localProcessModel);
            }
          }
        }
      }
      // Called even with an empty list, such as when a scan is requested.
      LowBatteryManager.getInstance().replaceProcesses(localArrayList1);
      bool = true;
    }
    return bool;
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      break;
    case R.id.switch_icon:
      // Code 3 is neither 16 nor 32, so switchMode takes its default branch.
      switchMode(3);
      break;
    case R.id.optimize_btn:
      // Optimization runs directly here rather than through message 256.
      this.moveLayout.playAnimation();
      this.moveLayout.updateAchievementState(false, false);
      optimizeProcesses();
      this.moveLayout.postDelayed(new HeaderSyncRunnable(this), 1333L);
      this.statusFlags |= 8;
      break;
    case R.id.bottom_btn:
      switchMode(16);
      break;
    case R.id.custom_title_txt:
      finish();
      break;
    }
  }

  /**
   * Toggles the stored mode and mirrors it in the switch and layout. withAnim gives the source: 16
   * the bottom button, 32 automatic switch-on, anything else the switch. The source decides which
   * manager flag and statusFlags bit are set. Turning on sends 128, drops the tip popup, starts
   * the power task and restarts the controller in the background; turning off sends 64, stops the
   * power task and reports the duration in the background.
   */
  void switchMode(int withAnim)
  {
    AppSettings localAppSettings = AppSettings.getInstance(MoSecurityApplication.getInstance());
    boolean bool = localAppSettings.isLowBatteryModelAsusOpened();
    if (!bool)
      this.switchButton.setChecked(true);
    else
      this.switchButton.setChecked(false);
    localAppSettings.setLowBatteryModelAsusOpened(!bool);
    this.moveLayout.updateAchievementState(true, !bool);
    if (!bool)
    {
      this.optimizeButton.setEnabled(true);
      this.optimizeButton.setTextColor(-1);
      if (withAnim == 16)
      {
        LowBatteryManager.getInstance().addFlag(16);
        this.moveLayout.fadeOutBottomButton();
        this.statusFlags |= 16;
      }
      else if (withAnim == 32)
      {
        LowBatteryManager.getInstance().addFlag(32);
      }
      else {
        // In state 3 the bottom button is faded only once, guarded by manager flag 16.
        if (LowBatteryManager.getInstance().getState() == 3) {
          if (!LowBatteryManager.getInstance().hasFlag(16))
          {
            LowBatteryManager.getInstance().addFlag(16);
            this.moveLayout.fadeOutBottomButton();
          }
        }

        LowBatteryManager.getInstance().addFlag(1);
        this.statusFlags |= 2;
      }
      this.handler.obtainMessage(128).sendToTarget();
      if (this.tipPopup != null)
      {
        this.tipPopup.dismiss();
        this.tipPopup = null;
      }
      LowBatteryController.startPowerTask(false, true);
      BackgroundThread.a(new CacheClearRunnable(this));
    }
    else
    {
      this.optimizeButton.setEnabled(false);
      // semi-transparent black (0x77000000)
      this.optimizeButton.setTextColor(1996488704);
      LowBatteryManager.getInstance().addFlag(2);
      this.handler.obtainMessage(64).sendToTarget();
      this.statusFlags |= 4;
      LowBatteryController.startPowerTask(false, false);
      BackgroundThread.a(new BatteryStatRunnable(this, localAppSettings));
    }
  }

  protected void onDestroy()
  {
    LowBatteryManager.getInstance().saveDataAsync();
    BackgroundThread.a(new ExitStatRunnable(this));
    // Dismissed so the popup window does not outlive the activity.
    if ((this.tipPopup != null) && (this.tipPopup.isShowing()))
    {
      this.tipPopup.dismiss();
      this.tipPopup = null;
    }
    super.onDestroy();
  }

  @Override
  public void onLeave()
  {
    super.onLeave();
    LowBatteryManager.getInstance().saveDataAsync();
  }

  private void unregisterBatteryReceiver()
  {
    // unregisterReceiver throws for a receiver that is not registered, so the flag guards it.
    if (this.receiverRegistered)
    {
      this.receiverRegistered = false;
      unregisterReceiver(this.batteryReceiver);
    }
  }

  private void registerBatteryReceiver()
  {
    if (!this.receiverRegistered)
    {
      this.receiverRegistered = true;
      this.batteryReceiver = new BatteryStateReceiver(this);
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.intent.action.BATTERY_CHANGED");
      localIntentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
      localIntentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
      registerReceiver(this.batteryReceiver, localIntentFilter);
    }
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Any touch on the root view closes the tip popup; returning false lets the touch continue to
    // normal handling.
    if ((this.tipPopup != null) && (this.tipPopup.isShowing()))
    {
      this.tipPopup.dismiss();
      this.tipPopup = null;
    }
    return false;
  }

  private PopupWindow createTipPopup()
  {
    RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.lower_batterymode_toast_show, null);
    // Wrap-content size and not focusable; setTouchable(false) makes the popup ignore touches.
    PopupWindow localPopupWindow = new PopupWindow(localRelativeLayout, -2, -2, false);
    localPopupWindow.setTouchable(false);
    TextView localTextView = (TextView)localRelativeLayout.findViewById(R.id.content);
    localTextView.setText(getString(R.string.asus_time_line_low_battery_mode_open_first_titlevice));
    localPopupWindow.setAnimationStyle(R.style.menushow);
    localPopupWindow.update();
    return localPopupWindow;
  }

  void showTipPopup(View anchor, PopupWindow popup)
  {
    if ((anchor != null) && (!isFinishing())) {
      // Shown 10 dp up over the anchor, and skipped for a finishing activity.
      int vMargin = SizeFormatter.dipToPx(this, -10.0F);
      popup.showAsDropDown(anchor, 0, vMargin);
    }
  }
}
