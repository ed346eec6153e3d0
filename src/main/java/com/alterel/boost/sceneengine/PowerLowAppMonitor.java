/*
 * Finds apps whose recorded active time grows too much while scene type 1 is active, and reports
 * them with an event and a dialog. ProcessMapRefreshTask saves a baseline of per-process stats
 * into processCache. Once the configured interval has passed since that baseline, ScanTask reads
 * fresh stats and notifyLowPowerApps compares them against it. Both tasks run on BackgroundThread
 * and share lastCheckTime, lastScanStart and activeSceneState through this singleton. Stats are
 * read only below Android 19, while maybeReport's periodic event is posted on any version.
 */
package com.alterel.boost.sceneengine;

import android.os.Build;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.android.internal.app.IBatteryStats;
import com.alterel.boost.powerengine.process.stats.ProcessInfo;
import com.alterel.boost.powerengine.process.stats.ProcessScanner;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;
import com.alterel.ui.powersaver.PowerSceneDialogActivity;
import com.alterel.ui.powersaver.SceneDialogController;
import com.alterel.ui.powersaver.StandbyScenarioEvent;
import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.util.ForegroundAppUtil;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PowerLowAppMonitor {
    /**
     * Created lazily by getInstance; creating it also registers a MainSceneListener, which creates
     * the SceneEngineWrapper singleton if it does not exist yet.
     */
    private static PowerLowAppMonitor instance = null;
    private static final String[] whitelistPackages = {"com.alterel.mguard", "com.alterel.mguard_cn", "com.alterel.boost"};
    /**
     * Refreshed from cloud config by each ScanTask run; a scan goes on only when more than this
     * many ms have passed since the last map refresh.
     */
    static long scanIntervalMs = 0;
    private static long thresholdMs = 0;
    /**
     * Static and starting at 0, so the first maybeReport call always posts a report; after that,
     * 14400000 ms (four hours) must pass between reports.
     */
    private static long lastReportTime = 0;
    private static long reportIntervalMs = 14400000L;
    /**
     * Set by every ProcessMapRefreshTask run, even one that skips the refresh; ScanTask measures
     * its interval from here.
     */
    long lastCheckTime;
    /**
     * Set by every ScanTask run; a map refresh is skipped within 60000 ms of it.
     */
    long lastScanStart;
    SceneResult activeSceneState;
    /**
     * Baseline stats keyed by process. Entries are only added or overwritten, never removed, and
     * both the refresh and the comparison lock on this map.
     */
    final Map<String, ProcessInfo> processCache = new HashMap<>();
    ProcessScanner processMonitor = new ProcessScanner(MoSecurityApplication.getInstance().getApplicationContext());
    SceneDialogController dialogLimiter = new SceneDialogController(1);

    public static PowerLowAppMonitor getInstance() {
        PowerLowAppMonitor powerLowAppMonitor;
        synchronized (PowerLowAppMonitor.class) {
            if (instance == null) {
                instance = new PowerLowAppMonitor();
            }
            powerLowAppMonitor = instance;
        }
        return powerLowAppMonitor;
    }

    private PowerLowAppMonitor() {
        SceneEngineWrapper.getInstance().addListener(new MainSceneListener(this));
    }

    /**
     * Posts on every call; the version and interval checks happen inside ScanTask.
     */
    public void scheduleScan() {
        BackgroundThread.getInstance().post(new ScanTask(this));
    }

    public void scheduleMapRefresh() {
        if (isLegacyAndroid()) {
            BackgroundThread.getInstance().post(new ProcessMapRefreshTask(this));
        }
    }

    /**
     * Walks the engine's current states and stores the first one with type 1 and status 1 in
     * activeSceneState. When none match, or the engine gives no list, it returns false and leaves
     * the field as it was.
     */
    final boolean findActiveSceneState() {
        ArrayList<SceneResult> states = SceneEngineWrapper.getInstance().getSceneStates();
        if (states != null) {
            Iterator<SceneResult> it = states.iterator();
            while (it.hasNext()) {
                SceneResult state = it.next();
                if (state.sceneType == 1 && state.sceneStatus == 1) {
                    this.activeSceneState = state;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Compares each process in currentMap with the entry under the same key in processCache. It
     * skips keys missing from either map, null entries, protected packages, the foreground app and
     * whitelisted packages. Example: with a configured period of 120 the threshold is 120000 ms,
     * so lastActiveTime rising from 500000 to 700000 (200000 ms) flags the app, while a rise of
     * 100000 ms does not.
     */
    void notifyLowPowerApps(Map<String, ProcessInfo> currentMap) {
        if (currentMap != null && this.processCache != null) {
            synchronized (this.processCache) {
                ArrayList<String> foundApps = new ArrayList<>();
                Iterator<Map.Entry<String, ProcessInfo>> it = currentMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ProcessInfo> e = it.next();
                    ProcessInfo infoCurrent = e.getValue();
                    ProcessInfo infoPrev = this.processCache.get(e.getKey());
                    if (infoCurrent != null && infoPrev != null) {
                        String pkg = infoCurrent.packageName;
                        if (!isProtectedPackage(pkg)) {
                            thresholdMs = PowerCloudConfig.getSceneGpsCheckPeriod(120) * 1000;
                            if (infoCurrent.lastActiveTime - infoPrev.lastActiveTime > thresholdMs && !infoCurrent.packageName.equalsIgnoreCase(ForegroundAppUtil.getForegroundPackage())) {
                                boolean whiteListed = false;
                                // Case-insensitive linear scan of the three whitelisted packages.
                                String[] arr$ = whitelistPackages;
                                int len$ = arr$.length;
                                int i$ = 0;
                                while (true) {
                                    if (i$ >= len$) {
                                        break;
                                    }
                                    String wpkg = arr$[i$];
                                    if (!infoCurrent.packageName.equalsIgnoreCase(wpkg)) {
                                        i$++;
                                    } else {
                                        whiteListed = true;
                                        break;
                                    }
                                }
                                // Each package is listed once, even when several processes share
                                // it.
                                if (!whiteListed && !foundApps.contains(infoCurrent.packageName)) {
                                    foundApps.add(infoCurrent.packageName);
                                }
                            }
                        }
                    }
                }
                // The event is reported whenever at least one app was found, but the dialog is
                // started only when dialogLimiter permits it.
                if (foundApps.size() > 0) {
                    StandbyScenarioEvent.create((byte) 6, 2, 0, "", (byte) 0, (byte) 0, 0).report();
                    if (this.dialogLimiter.canShowDialog(true)) {
                        PowerSceneDialogActivity.start(MoSecurityApplication.getInstance().getApplicationContext(), 2, foundApps);
                    }
                }
            }
        }
    }

    /**
     * Returns null on Android 19 and above and when the reflective call fails; a failure is
     * printed, not thrown.
     */
    final byte[] getBatteryStatsBytes() {
        byte[] save = null;
        if (isLegacyAndroid()) {
            try {
                // getStatistics() is gone from the platform's interface since API 19
                save = (byte[]) IBatteryStats.class.getMethod("getStatistics").invoke(
                        IBatteryStats.Stub.asInterface(ServiceManager.getService("batteryinfo")));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return save;
    }

    // the battery stats service is only queried below API 19
    final boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT < 19;
    }

    /**
     * The time check and the update run on the calling thread; only the report itself is posted.
     */
    final void maybeReport() {
        if (System.currentTimeMillis() - lastReportTime > reportIntervalMs) {
            lastReportTime = System.currentTimeMillis();
            BackgroundThread.getInstance().post(new ReportTask(this));
        }
    }

    /**
     * Empty or null names count as unprotected and go on to the remaining checks.
     */
    private boolean isProtectedPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        return ForegroundAppUtil.isProtected(pkg);
    }
}
