/*
 * Long-running Android service that starts the app's background monitoring in onCreate and stops
 * it in onDestroy. startBackgroundWork registers watchers and receivers and posts delayed tasks
 * that call back into package-private methods here: init after 0 or 60 s, check after 1 s,
 * leftover-file scan after 30 s and memory watcher after 60 s. Active reporting loops through
 * reportActive, the scheduler's TimeCallback, scheduleTimer and RescheduleTask, which calls
 * reportActive again. onStartCommand dispatches on the check_type extra, and onBind hands out one
 * BinderContainer.
 */
package com.alterel.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.shared.config.NameSettings;
import com.alterel.base.SizeFormatter;
import com.alterel.common.TopAppProvider;
import com.alterel.batteryinfoc.BatteryInfoReceiver;
import com.alterel.boost.lowbattery.LowBatteryNotifier;
import com.alterel.boost.sceneengine.PowerSceneMonitor;
import com.alterel.boost.sceneengine.report.NetworkStatusMonitor;
import com.alterel.boost.sceneengine.report.SceneReporter;
import com.alterel.cloudconfig.CloudCfgIntentService;
import com.alterel.func.cache.AppNameCache;
import com.alterel.functionactivity.report.BaseReportEvent;
import com.alterel.funcrecommend.StorageMonitor;
import com.drarivik.cleaner.receiver.TelephonyMonitor;
import com.alterel.kinfoc.ActiveReportScheduler;
import com.alterel.kinfoc.InfocManager;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.prefs.AppSettings;
import com.alterel.process.abnormaldetection.AbnormalScenePhoneHelper;
import com.alterel.sync.binder.BinderContainer;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.toolboost.quickcamera.QuickCameraManager;
import com.alterel.util.BatteryMonitor;
import com.alterel.util.FileSizeCalc;
import com.alterel.util.SceneBroadcastReveiver;
import com.alterel.util.SceneCollector;
import com.alterel.util.TempCollectManager;
import com.alterel.watcher.AppLaunchWatcher;
import com.alterel.watcher.BackgroundThread;
import com.alterel.watcher.ProcessMemoryManager;
import com.ixvatra.security.AppUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PermanentService extends Service
{
    private BroadcastReceiver screenReceiver;

    /**
     * Given to ActiveReportScheduler in reportActive, and it calls scheduleTimer back with the
     * next delay.
     */
    private final TimeCallback timeCallback = new TimeCallback(this);

    /**
     * At most one pending reschedule exists at a time; scheduleTimer replaces the pair and
     * cancelTimer clears it.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    private void cancelTimer()
    {
        // The task is cancelled before the timer is purged and cancelled, so nothing old can fire.
        // Nulling both makes repeated calls harmless.
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
        
        if (timer != null)
        {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * The delay is in milliseconds. A fresh Timer is built each time because a cancelled Timer
     * cannot schedule again.
     */
    void scheduleTimer(long delay)
    {
        // Without this, each report cycle would leave another Timer thread running.
        cancelTimer();
        
        timer = new Timer();
        
        timerTask = new RescheduleTask(this);
        
        try
        {
            // A negative delay throws IllegalArgumentException, which is printed here, leaving the
            // new timer with no task; TimeCallback only passes positive values.
            timer.schedule(timerTask, delay);
        }
        catch (IllegalArgumentException iae)
        {
            iae.printStackTrace();
        }
        catch (IllegalStateException ie)
        {
            ie.printStackTrace();
        }
    }
    
    private ActivityManager activityManager = null;
    /**
     * Written by AppLaunchListener.onForegroundChanged and starts out empty.
     */
    String foregroundPackage = "";
    /**
     * Null until WatcherStarter runs 60 s after startup, which is why onDestroy checks it.
     */
    ProcessMemoryManager watcher = null;
    
    void startBackgroundWork()
    {
        long delay = 0;

        // The flag reads true when absent, so the first start waits 60 s. DelayedInitTask then
        // clears it, and later starts run init with a delay of 0.
        if (AppSettings.getInstance(this).getBoolean2("delay_init_needed", true))
        {
            delay = 60000;
        }
        
        // new Handler() binds to the calling thread's looper, and onCreate runs on the main
        // thread, so the init task runs there.
        new Handler().postDelayed(new DelayedInitTask(this), delay);
        
        // The listener is added before start() so the first launches the watcher reports reach it.
        AppLaunchWatcher.getInstance(getApplicationContext()).addLaunchNotify(new AppLaunchListener(this));
        
        AppLaunchWatcher.getInstance(this.getApplicationContext()).start();
        
        if (!AppSettings.getInstance(this).isFirstMainUiExit())
        {
            AppNameCache.getInstance().init();
        }
        
        // checkAndRun runs on the background thread, not the main thread.
        BackgroundThread.getHandler().postDelayed(new DelayedCheckTask(this), 1000);
    
        // 启动云端config更新service
        CloudCfgIntentService.start();
        
        // The 30-second scan start runs on the main handler, but ScanThreadStarter moves the file
        // work onto a new thread.
        if (Build.VERSION.SDK_INT >= 8)
        {
            MoSecurityApplication.getInstance().getMainHandler().postDelayed(new ScanThreadStarter(this), 30000);
        }
        
        BackgroundThread.getHandler().postDelayed(new WatcherStarter(this), 60000);
    
        IpcServiceManager.getInstance().startServices();
        QuickCameraManager.getInstance().scheduleSetup();
         
        BaseReportEvent.reportValue = SizeFormatter.getReportValue(MoSecurityApplication.getInstance());
              
        // Only the screen receiver is undone in onDestroy; the battery and scene receivers are
        // registered through their own classes.
        registerScreenReceiver();
        BatteryInfoReceiver.register(this);
        SceneBroadcastReveiver.register(this);
        SceneCollector.getInstance();
        BatteryMonitor.getInstance();

        PowerSceneMonitor.getInstance();
        SceneReporter.getInstance();
        NetworkStatusMonitor.getInstance();
        TempCollectManager.getInstance().start();

    }

    /**
     * Periodic work runs only after the standby shortcut setting has been set; otherwise this does
     * nothing.
     */
    final void checkAndRun()
    {
        if (AppSettings.getInstance(this).isAppStandbyShortcutSet())
        {
            runPeriodicTasks();
        }
    }
    
    private boolean isFixIconDue()
    {
        // Example: if last is 0, delta is the whole current epoch time, well over 3,600,000 ms, so
        // the fix is due. Math.abs also makes a clock set back by more than an hour count as due.
        long last = AppSettings.getInstance(this).getLong2("time_to_fix_icon", 0);
        long delta = Math.abs(System.currentTimeMillis() - last);
        return (delta > (1 * 60 * 60 * 1000));
    }

    private void recordIconFixTime()
    {
        AppSettings.getInstance(this).putLong("time_to_fix_icon",
                System.currentTimeMillis());
    }

    /**
     * The icon fix runs at most once an hour, but the top-app provider updates on every call.
     */
    private void runPeriodicTasks()
    {
        if (isFixIconDue())
        {
            SizeFormatter.fixIcon();
            recordIconFixTime();
        }
        
        TopAppProvider.getInstance().update();
    }
    
    // Removes leftover files in the data folder on external storage, keeping a
    // non-empty backup folder and the recycle folder.
    final void cleanLeftoverFiles()
    {
        String rootPath = Environment.getExternalStorageDirectory().getPath();
       
        String[] dirs = 
            new String[] 
           {
            NameSettings.getRootDirName()
           };
        // Stops when no storage directory is known, and skips any root equal to it so the folder
        // in use is never deleted.
        String deletepath = AppUtils.getStorageDir();
        if (TextUtils.isEmpty(deletepath)) return;
        
        for (String cache : dirs) 
        {
            File cleanerRoot = new File(new File(rootPath), cache);
            if (deletepath.equals(cleanerRoot.getAbsolutePath()))
            {
                continue;
            }
            
            if (cleanerRoot.exists()) 
            {
                boolean haveBackup = false;
                
                File[] children = FileSizeCalc.listFiles(cleanerRoot.getPath());
                
                if (children != null && children.length > 0)
                {
                    for (File child : children) 
                    {
                        if (child.isDirectory() 
                                && child.getName().equals("backup"))
                        {
                            // A backup folder is kept only if it has children. An empty one is
                            // deleted.
                            File[] backupChildren = FileSizeCalc.listFiles(child.getPath());
                            if (null != backupChildren && 0 != backupChildren.length)
                                haveBackup = true;
                            else
                                child.delete();
                        }
                        else if (!child.isDirectory() || !child.getName().equals("recycle"))
                        {
                            SizeFormatter.deleteFile(child, null);
                        }
                    }
                }
                
                if (!haveBackup) 
                {
                    // File.delete removes only an empty directory, so a root that still holds the
                    // recycle folder stays in place.
                    cleanerRoot.delete();
                }
            }
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        
        startBackgroundWork();
        AbnormalScenePhoneHelper.startPhoneListening();
    }

    @Override
    public void onDestroy()
    {
        // Teardown stops phone listening, the memory watcher, the launch watcher and the timer
        // before the remaining monitors, and unregisters the screen receiver last.
        AbnormalScenePhoneHelper.stopPhoneListening();
        if (null != watcher){
            watcher.stopWatch();
            watcher = null;
        }
        AppLaunchWatcher.getInstance(getApplicationContext()).stop();

        cancelTimer();
        
        TelephonyMonitor.getInstance().stop();
        InfocManager.release();
        
        QuickCameraManager.getInstance().scheduleTeardown();
        TempCollectManager.getInstance().stop();
        unregisterScreenReceiver();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null)
        {
            try
            {
                // An intent without check_type does nothing. Any exception while checking the
                // extras also ends the call.
                if (!intent.hasExtra("check_type"))
                    return 1;
            }
            catch (Exception exp)
            {
                return 1;
            }
                
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                // A check_type that is not an int reads as 0. 0 is not UNKNOW, so it reaches
                // CheckTypeThread, which does nothing for it.
                int checkType = bundle.getInt("check_type", 0);
                
                // The telephony monitor is started on every command that carries check_type,
                // before the type is examined.
                TelephonyMonitor.getInstance().start(getApplicationContext());
                
                // 11 is the value of CHECKTYPE_SCREEN_UNLOCK.
                if (checkType == 11)
                {
                    StorageMonitor.getInstance().start();
                } else if (checkType == eCheckType.CHECKTYPE_STOP_DISK_CAPACITY_MONITOR)
                {
                    StorageMonitor.getInstance().stop();
                }
                else if (checkType == eCheckType.CHECKTYPE_REMOVE_MEMORY_EXCEPTION_NOTIFY
                        || checkType == eCheckType.CHECKTYPE_STOP_SCAN_GAMES)
                {
                    // nothing to do for these types
                }else if (checkType == eCheckType.CHECKTYPE_LOW_BATTERY_MODEL_ASUS) {
                    LowBatteryNotifier.getInstance(MoSecurityApplication.getInstance()).enterLowBatteryMode();
                } else if (checkType != eCheckType.CHECKTYPE_UNKNOW)
                {
                    // Each remaining type other than UNKNOW gets a new thread, even types such as
                    // 5 or 100 for which CheckTypeThread does nothing.
                    new CheckTypeThread(this, checkType).start();
                }
            }
        }

        return 1;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binderContainer;
    }

    /**
     * The same container is returned for every bind.
     */
    private final BinderContainer binderContainer = new BinderContainer();

    public static void start(Context context)
    {
        context.startService(new Intent(context, PermanentService.class));
    }
    
    /**
     * Called by DelayedInitTask at startup and by RescheduleTask on each timer firing; the
     * scheduler's callback then sets up the next firing.
     */
    final void reportActive()
    {
        ActiveReportScheduler.getInstance().schedule(this, timeCallback);
        InfocReporter.getInstance().report("active_service");
    }
 
    private void registerScreenReceiver()
    {
        // The power connect and disconnect actions reach ScreenReceiver too, but it acts only on
        // screen on and off.
        screenReceiver = new ScreenReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);//充电
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);//放电
        registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver()
    {
        if (null != screenReceiver)
        {
            // Exceptions from unregistering, for example when the receiver is no longer
            // registered, are swallowed, and the field keeps its reference.
            try
            {
                unregisterReceiver(screenReceiver);
            } catch (Exception e)
            {
            }
        }
    }
}
