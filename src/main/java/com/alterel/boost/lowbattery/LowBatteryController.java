/*
 * Process-wide controller for a low-battery mode. Instance methods flip the mode's persisted
 * settings and its permanent notification. Static helpers start scans, cleans and process kills,
 * post work to BackgroundThread, and gate features. The gates chain: support needs API level 14 or
 * higher plus a cloud switch, enabled also needs the opened setting, and the CPU-abnormal and
 * auto-start checks each add their own cloud flag, read with true as the default argument.
 */
package com.alterel.boost.lowbattery;

import android.content.Context;
import android.os.Build;

import com.alterel.boost.boostengine.clean.CleanListener;
import com.alterel.boost.boostengine.clean.CleanTaskConfig;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.boost.boostengine.process.CleanOptions;
import com.alterel.boost.boostengine.process.CleanRequest;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.boost.powerengine.scanning.ProcessModelMapper;
import com.alterel.boost.process.util.PowerLowAppInfo;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;

public class LowBatteryController {

    private static LowBatteryController instance = null;
    Context context;
    private LowBatteryNotifier lowBatteryStore;
    LowBatteryPermanentNotification batteryMonitor;
    private AppSettings settings;

    /**
     * The first caller's context is kept for the instance's whole lifetime; contexts passed later
     * are ignored.
     */
    public static LowBatteryController getInstance(Context context) {
        synchronized (LowBatteryController.class) {
            if (instance == null) {
                instance = new LowBatteryController(context);
            }
            return instance;
        }
    }

    private LowBatteryController(Context context) {
        this.context = context;
        lowBatteryStore = LowBatteryNotifier.getInstance(context);
        batteryMonitor = LowBatteryPermanentNotification.getInstance(context);
        settings = AppSettings.getInstance(context);
    }

    /**
     * Resetting the low-battery drain speed to -1 makes LowBatteryManager.calculateDrainPercent
     * return -1 until a new positive speed is stored.
     */
    public void enable() {
        settings.setLowBatteryModelAsusUsed(true);
        settings.setLowBatteryModelAsusOpened(true);
        settings.setLastConsumePowerSpeedLowBattery(-1);
        batteryMonitor.notifyModeOn();
    }

    public void disable() {
        settings.setLowBatteryModelAsusOpened(false);
        batteryMonitor.notifyModeOff();
    }

    /**
     * Same as enable except that the opened flag is left as it is, so isLowBatteryEnabled does not
     * change.
     */
    public void resetAndStart() {
        settings.setLowBatteryModelAsusUsed(true);
        settings.setLastConsumePowerSpeedLowBattery(-1);
        batteryMonitor.notifyModeOn();
    }

    /**
     * Unlike disable, this keeps the opened flag, so only the notification changes.
     */
    public void stop() {
        batteryMonitor.notifyModeOff();
    }

    /**
     * ReportTask is posted through BackgroundThread's Handler and runs there, not on the caller's
     * thread.
     */
    public void postToBackground(int msg, Object data) {
        BackgroundThread.getHandler().post(new ReportTask(this, msg, data));
    }

    /**
     * The CleanOptions are stored under params.flags itself, which is 16, so changing the flag
     * also changes the key the options sit under.
     */
    public static void runPowerBoost(ScanListener listener) {
        ScanParams params = new ScanParams();
        params.flags = 16;
        CleanOptions options = new CleanOptions();
        options.enabled = true;
        options.mode = 16;
        options.defaultPowerLevel = ProcessModelMapper.getRetryCount(true);
        params.params.put(params.flags, options);
        ScanEngine scanEngine = new ScanEngine(MoSecurityApplication.getInstance(), params);
        scanEngine.start(listener);
    }

    /**
     * A null or empty list starts nothing, so the listener gets no callback. The list is copied,
     * so later changes to the caller's list do not reach the runner. Assigning processes after the
     * put still works because the map holds the same CleanRequest object.
     */
    public static void runBoostWithProcesses(CleanListener listener, ArrayList<ProcessModel> processes) {
        if (processes != null && processes.size() > 0) {
            CleanTaskConfig config = new CleanTaskConfig();
            config.flags = 1;
            CleanRequest options = new CleanRequest();
            options.mode = 16;
            config.extras.put(1, options);
            options.processes = new ArrayList<ProcessModel>();
            options.processes.addAll(processes);
            CleanTaskRunner runner = new CleanTaskRunner(MoSecurityApplication.getInstance(), config);
            runner.startClean(listener);
        }
    }

    /**
     * The list is copied before posting, so the caller may reuse or clear its own list while the
     * kill task waits.
     */
    public static void runClearTask(ArrayList<ProcessModel> processes) {
        if (processes != null && processes.size() > 0) {
            ArrayList<ProcessModel> killProgress = new ArrayList<ProcessModel>();
            killProgress.addAll(processes);
            BackgroundThread.post(new ProcessKillTask(killProgress));
        }
    }

    public static void runDefaultBoost() {
        ScanResultListener listener = new ScanResultListener();
        runPowerBoost(listener);
    }

    /**
     * 将ProcessModel转换为PowerLowAppInfo
     */
    public static ArrayList<PowerLowAppInfo> toPowerLowApps(ArrayList<ProcessModel> processList) {
        // Keeps only checked, non-excluded processes; null entries fail instanceof and are
        // skipped. For example, three processes with one unchecked and one excluded give one
        // entry. Null or empty input gives an empty list, never null.
        ArrayList<PowerLowAppInfo> appInfoList = new ArrayList<PowerLowAppInfo>();
        if (processList != null && processList.size() > 0) {
            for (Object i : processList) {
                if (i instanceof ProcessModel) {
                    ProcessModel processModel = (ProcessModel) i;
                    if (processModel.isChecked() && !processModel.excluded) {
                        PowerLowAppInfo powerLowApp = new PowerLowAppInfo();
                        powerLowApp.appName = processModel.getAppName();
                        powerLowApp.packageName = processModel.getPackageName();
                        powerLowApp.uid = processModel.getUid();
                        appInfoList.add(powerLowApp);
                    }
                }
            }
        }
        return appInfoList;
    }

    public static boolean isLowBatterySupported() {
        // ICE_CREAM_SANDWICH is API level 14; both conditions must hold for the mode to count as
        // supported.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && CloudConfig.getBooleanValue("low_battery", "low_battery_mode_switch", true);
    }

    public static boolean isLowBatteryEnabled() {
        return isLowBatterySupported() && AppSettings.getInstance(MoSecurityApplication.getInstance()).isLowBatteryModelAsusOpened();
    }

    public static boolean isCpuAbnormalDetectEnabled() {
        return isLowBatteryEnabled()
                && CloudConfig.getBooleanValue("low_battery", "detect_cpu_abnormal", true);
    }

    public static boolean isAutoStartDetectEnabled() {
        return isLowBatteryEnabled()
                && CloudConfig.getBooleanValue("low_battery", "detect_auto_start", true);
    }

    /**
     * Both tasks posted below run later on BackgroundThread, and these methods return at once.
     */
    public static void startPowerTask( boolean cleared, boolean enterByUser) {
        BackgroundThread.post(new StatsReportTask(cleared, enterByUser));
    }

    public static void runCheckTask() {
        BackgroundThread.post(new ResetTask());
    }
}
