/*
 * Reads the system's battery statistics and turns them into one UidStats record per uid, handed
 * out as copies. getUidStatsSnapshot drives everything: it binds the battery service once, pulls a
 * marshalled statistics blob from it and rebuilds a BatteryStatsImpl from that blob. It then runs
 * the load passes in a fixed order, each walking the uid array and adding its figures to the
 * record it gets from getOrCreateUidStats. The package-name pass must come first, because a record
 * takes its package name only when it is created, and the traffic pass iterates the uids that pass
 * found. The uid map and the uid-to-package map are shared state guarded by one lock.
 */
package com.alterel.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.BatteryStats;
import android.os.Build;
import android.os.Parcel;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.internal.app.IBatteryStats;
import com.android.internal.os.BatteryStatsImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class BatteryStatsCollector2 {

    /**
     * Maps a uid to one of its package names. It is rebuilt by loadPackageNames on each refresh
     * and read both when records are created and by the traffic pass.
     */
    private final Map<Integer, String> uidPackages = new HashMap<Integer, String>();
    /**
     * Records keyed by uid. They are cleared at the start of every successful fetch, so a snapshot
     * holds only the latest reading.
     */
    private final SparseArray<UidStats> uidStatsMap = new SparseArray<UidStats>();

    private PackageManager packageManager;

    /**
     * The BatteryStatsImpl from the latest collection, set to null when a fetch fails.
     */
    private Object batteryStats;

    /**
     * Binder proxy obtained once and then reused; it stays null until a lookup succeeds, so each
     * refresh tries again.
     */
    private Object batteryService;

    /**
     * The uid array of the current statistics object; each load pass casts it to a SparseArray of
     * BatteryStats.Uid.
     */
    private Object uidStatsArray;

    /**
     * Guards uidStatsMap and uidPackages. Java monitors are reentrant, so loadTrafficStats can
     * call getOrCreateUidStats while it already holds this lock.
     */
    private final Object lock = new Object();

    /**
     * With a null context the package manager stays null, so later refreshes find no package names
     * and the traffic pass visits no uids.
     */
    public BatteryStatsCollector2(Context context) {
        if (context == null) {
            return;
        }
        ReflectionHelper.init();
        packageManager = context.getPackageManager();
    }

    /**
     * Returns true only when both a statistics object and its uid array were obtained.
     */
    private boolean refreshStats() {
        connectBatteryService();
        return collectStats();
    }

    /**
     * Any throwable from the fetch or from a pass ends the collection, prints the stack and
     * returns false; records built before the failure stay in the map.
     */
    private boolean collectStats() {
        boolean isOK = false;
        try {
            batteryStats = fetchBatteryStats();
            if (batteryStats == null) {
                return isOK;
            }

            // Clearing happens only after a successful fetch, so a failed fetch leaves the
            // previous records in place.
            synchronized (lock) {
                uidStatsMap.clear();
            }

            uidStatsArray = ((BatteryStatsImpl) batteryStats).getUidStats();
            if (uidStatsArray == null) {
                return isOK;
            }

            isOK = true;

            // The order matters: names come first so that new records get them, and the bluetooth
            // pass only touches records that already exist, so it must follow the passes that
            // create them.
            loadPackageNames();
            loadWakelockStats();
            loadProcessCpuStats();
            loadSensorStats();
            loadWifiStats();
            loadAudioVideoStats();
            loadTrafficStats();
            loadBluetoothStats();
            loadPackageStats();
        } catch (Throwable t) {
            isOK = false;
            t.printStackTrace();
        }
        return isOK;
    }

    /**
     * Only Error is caught here; an exception propagates to collectStats, which then returns
     * false.
     */
    private void loadPackageNames() {
        try {
            if (uidStatsArray == null) {
                return;
            }
            SparseArray<BatteryStats.Uid> uids = (SparseArray<BatteryStats.Uid>) uidStatsArray;
            if (uids == null || packageManager == null) {
                return;
            }

            synchronized (lock) {
                uidPackages.clear();
                int size = uids.size();
                for (int i = 0; i < size; i++) {
                    BatteryStats.Uid uid = uids.valueAt(i);
                    if (uid == null) {
                        continue;
                    }

                    String[] packages = packageManager.getPackagesForUid(uid.getUid());
                    if (packages == null || packages.length <= 0) {
                        continue;
                    }

                    // When several packages share a uid, each put overwrites the last one, so the
                    // map keeps the final non-empty name; packages {a, b} leave b.
                    for (String packageName : packages) {
                        if (TextUtils.isEmpty(packageName)) {
                            continue;
                        }
                        uidPackages.put(uid.getUid(), packageName);
                    }
                }
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * A new record copies the package name known at that moment, so a record created before
     * loadPackageNames runs would keep a null name.
     */
    private UidStats getOrCreateUidStats(int uid) {
        synchronized (lock) {
            UidStats uidStats = uidStatsMap.get(uid);
            if (uidStats == null) {
                uidStats = new UidStats();
                uidStats.uid = uid;
                uidStats.packageName = uidPackages.get(uid);
                uidStatsMap.put(uid, uidStats);
            }
            return uidStats;
        }
    }

    /**
     * Adds up partial wake lock time per uid and records each named wake lock's time and count.
     */
    private void loadWakelockStats() {
        try {
            if (uidStatsArray == null) {
                return;
            }
            SparseArray<BatteryStats.Uid> uids = (SparseArray<BatteryStats.Uid>) uidStatsArray;
            if (uids == null) {
                return;
            }

            int size = uids.size();
            for (int i = 0; i < size; i++) {
                BatteryStats.Uid uid = uids.valueAt(i);
                if (uid == null) {
                    continue;
                }

                // The record is created even when the uid has no wake locks, so every non-null uid
                // in the array gets one here.
                UidStats uidStats = getOrCreateUidStats(uid.getUid());
                if (uidStats == null) {
                    continue;
                }
                Map<String, BatteryStats.Uid.Wakelock> wakelockStats = (Map) uid.getWakelockStats();
                if (wakelockStats == null || wakelockStats.size() <= 0) {
                    continue;
                }

                Set<Entry<String, BatteryStats.Uid.Wakelock>> entries = wakelockStats.entrySet();

                for (Entry<String, BatteryStats.Uid.Wakelock> entry : entries) {
                    BatteryStats.Uid.Wakelock wakelock = entry.getValue();
                    if (wakelock == null)
                        continue;

                    WakelockStats ws = new WakelockStats();
                    ws.name = entry.getKey();
                    if (TextUtils.isEmpty(ws.name)) {
                        continue;
                    }

                    BatteryStats.Timer wakeupTimer = wakelock.getWakeTime(BatteryStats.WAKE_TYPE_PARTIAL);
                    if (wakeupTimer != null) {
                        // The timer value is divided by 1000 for the uid total and by another 1000
                        // for the entry: 5,000,000 adds 5000 to wakeTime and stores 5 in ws.time.
                        long actual = wakeupTimer.getTotalTimeLocked(SystemClock.elapsedRealtime(),
                                BatteryStats.STATS_SINCE_CHARGED) / 1000;
                        uidStats.wakeTime += actual;
                        ws.time = actual / 1000;
                        ws.count = wakeupTimer.getCountLocked(BatteryStats.STATS_SINCE_CHARGED);
                    }
                    // A wake lock without a partial timer is still listed, with zero time and
                    // count.
                    uidStats.wakelocks.add(ws);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Sums user and system time into cpuTime, and foreground time into foregroundTime, over all
     * processes of each uid. Each value is scaled by 10, so user 30 and system 12 add 420.
     */
    private void loadProcessCpuStats() {
        try {
            if (uidStatsArray == null) {
                return;
            }
            SparseArray<BatteryStats.Uid> uids = (SparseArray<BatteryStats.Uid>) uidStatsArray;
            if (uids == null) {
                return;
            }

            final int nUids = uids.size();
            for (int ui = 0; ui < nUids; ++ui) {
                BatteryStats.Uid uid = uids.valueAt(ui);
                if (uid == null) {
                    continue;
                }

                UidStats uidStats = getOrCreateUidStats(uid.getUid());
                if (uidStats == null) {
                    continue;
                }

                final Map<String, BatteryStats.Uid.Proc> procStats = (Map) uid.getProcessStats();
                if (procStats == null || procStats.size() <= 0) {
                    continue;
                }

                Set<Entry<String, BatteryStats.Uid.Proc>> procs = procStats.entrySet();

                for (Entry<String, BatteryStats.Uid.Proc> entry : procs) {
                    BatteryStats.Uid.Proc ps = entry.getValue();
                    if (ps == null) {
                        continue;
                    }

                    uidStats.cpuTime += ps.getUserTime(BatteryStats.STATS_SINCE_CHARGED) * 10;
                    uidStats.cpuTime += ps.getSystemTime(BatteryStats.STATS_SINCE_CHARGED) * 10;
                    uidStats.foregroundTime += ps.getForegroundTime(BatteryStats.STATS_SINCE_CHARGED) * 10;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Adds the GPS sensor's on-time for each uid; every other sensor is ignored.
     */
    private void loadSensorStats() {
        try {
            if (uidStatsArray == null) {
                return;
            }
            SparseArray<BatteryStats.Uid> uids = (SparseArray<BatteryStats.Uid>) uidStatsArray;
            if (uids == null) {
                return;
            }

            final int nUids = uids.size();
            for (int ui = 0; ui < nUids; ++ui) {
                BatteryStats.Uid uid = uids.valueAt(ui);
                if (uid == null) {
                    continue;
                }

                // getSensorStats is called by reflection because its return container differs by
                // platform version, as the comment below notes.
                Object sensorsObject = ReflectionHelper.invokeGetter(uid, "getSensorStats");
                if (sensorsObject == null) {
                    continue;
                }

                UidStats uidStats = getOrCreateUidStats(uid.getUid());
                if (uidStats == null) {
                    continue;
                }

                // the sensor stats container is a Map on some platform versions and a SparseArray on others
                if (sensorsObject instanceof Map) {
                    Map<Integer, BatteryStats.Uid.Sensor> sensors;

                    sensors = (Map<Integer, BatteryStats.Uid.Sensor>) sensorsObject;
                    if (sensors == null) {
                        continue;
                    }
                    if (sensors.size() < 1) {
                        continue;
                    }

                    BatteryStats.Uid.Sensor sensor = sensors.get(BatteryStats.Uid.Sensor.GPS);
                    if (sensor == null) {
                        continue;
                    }

                    BatteryStats.Timer timer = sensor.getSensorTime();
                    if (timer == null) {
                        continue;
                    }

                    // The value is divided by 1000, so 2,000,000 adds 2000 to sensorTime.
                    long actual = timer.getTotalTimeLocked(SystemClock.elapsedRealtime(),
                            BatteryStats.STATS_SINCE_CHARGED) / 1000;
                    uidStats.sensorTime += actual;
                } else {
                    SparseArray<BatteryStats.Uid.Sensor> sensors;

                    sensors = (SparseArray<BatteryStats.Uid.Sensor>) sensorsObject;
                    if (sensors == null) {
                        continue;
                    }
                    if (sensors.size() < 1) {
                        continue;
                    }

                    BatteryStats.Uid.Sensor sensor = sensors.get(BatteryStats.Uid.Sensor.GPS);
                    if (sensor == null) {
                        continue;
                    }

                    BatteryStats.Timer timer = sensor.getSensorTime();
                    if (timer == null) {
                        continue;
                    }

                    long actual = timer.getTotalTimeLocked(SystemClock.elapsedRealtime(),
                            BatteryStats.STATS_SINCE_CHARGED) / 1000;
                    uidStats.sensorTime += actual;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Adds wifi running time and wifi scan time for each uid, each timer value divided by 1000.
     */
    private void loadWifiStats() {
        try {
            if (uidStatsArray == null) {
                return;
            }
            SparseArray<BatteryStats.Uid> uids = (SparseArray<BatteryStats.Uid>) uidStatsArray;
            if (uids == null) {
                return;
            }

            final int nUids = uids.size();
            for (int ui = 0; ui < nUids; ++ui) {
                BatteryStats.Uid uid = uids.valueAt(ui);
                if (uid == null) {
                    continue;
                }

                UidStats uidStats = getOrCreateUidStats(uid.getUid());
                if (uidStats == null) {
                    continue;
                }

                uidStats.wifiRunningTime += uid.getWifiRunningTime(SystemClock.elapsedRealtime(), 0) / 1000;
                // Scan time is read in its own try block, so a platform lacking getWifiScanTime
                // still keeps the running time already added.
                try{
                    uidStats.wifiScanTime += uid.getWifiScanTime(SystemClock.elapsedRealtime(), 0) / 1000;
                }catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Bluetooth on-time is a device-wide figure. The same value, divided by 1000, is written into
     * every record present in the map, replacing rather than adding.
     */
    private void loadBluetoothStats() {
        try {
            if (batteryStats == null) {
                return;
            }
            // The on-time query is made against battery realtime derived from the current elapsed
            // realtime.
            long realBatteryTime = ((BatteryStatsImpl) batteryStats).getBatteryRealtime(SystemClock.elapsedRealtime());
            long bluetoothOnTime = ((BatteryStatsImpl) batteryStats).getBluetoothOnTime(realBatteryTime,
                    BatteryStats.STATS_SINCE_CHARGED);

            bluetoothOnTime = bluetoothOnTime / 1000;
            synchronized (lock) {
                final int nUids = uidStatsMap.size();
                for (int i = 0; i < nUids; i++) {
                    UidStats uidStats = uidStatsMap.valueAt(i);
                    uidStats.bluetoothTime = bluetoothOnTime;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Runs only up to API level 22. Both getters are invoked by reflection and their results are
     * added as returned, without scaling.
     */
    private void loadAudioVideoStats() {
        if (Build.VERSION.SDK_INT <= 22) {
            try {
                if (uidStatsArray == null) {
                    return;
                }
                SparseArray<BatteryStats.Uid> uids = (SparseArray<BatteryStats.Uid>) uidStatsArray;
                if (uids == null) {
                    return;
                }

                final int nUids = uids.size();
                for (int ui = 0; ui < nUids; ++ui) {
                    BatteryStats.Uid uid = uids.valueAt(ui);
                    if (uid == null) {
                        continue;
                    }

                    UidStats uidStats = getOrCreateUidStats(uid.getUid());
                    if (uidStats == null) {
                        continue;
                    }

                    uidStats.audioTime += ReflectionHelper.invokeLong(uid, "getAudioTurnedOnTime", SystemClock.elapsedRealtime(), 0);
                    uidStats.videoTime += ReflectionHelper.invokeLong(uid, "getVideoTurnedOnTime", SystemClock.elapsedRealtime(), 0);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Runs only up to API level 22 and builds each record's appStats. It adds one PackageStats2
     * per named package, with its wakeup count and services, then one ProcessStats per named
     * process, with its starts and excessive-power entries.
     */
    private void loadPackageStats() {
        if (Build.VERSION.SDK_INT <= 22) {
            try {
                if (uidStatsArray == null) {
                    return;
                }
                SparseArray<BatteryStats.Uid> uids = (SparseArray<BatteryStats.Uid>) uidStatsArray;
                if (uids == null) {
                    return;
                }

                final int nUids = uids.size();
                for (int ui = 0; ui < nUids; ++ui) {
                    BatteryStats.Uid uid = uids.valueAt(ui);
                    if (uid == null) {
                        continue;
                    }

                    UidStats uidStats = getOrCreateUidStats(uid.getUid());
                    if (uidStats == null) {
                        continue;
                    }

                    Map<String, BatteryStats.Uid.Pkg> pkgs = (Map) uid.getPackageStats();
                    if (pkgs == null) {
                        continue;
                    }

                    Set<Entry<String, BatteryStats.Uid.Pkg>> pkgsSet = pkgs.entrySet();

                    for (Entry<String, BatteryStats.Uid.Pkg> pkg : pkgsSet) {
                        if (pkg == null) {
                            continue;
                        }
                        PackageStats2 pkgData = new PackageStats2();
                        pkgData.name = pkg.getKey();
                        if (TextUtils.isEmpty(pkgData.name)) {
                            continue;
                        }
                        // getWakeups is called by reflection and its long result is narrowed to
                        // int.
                        pkgData.wakeupCount = (int) ReflectionHelper.invokeLong(pkg.getValue(), "getWakeups", BatteryStats.STATS_SINCE_CHARGED);
                        Map<String, BatteryStats.Uid.Pkg.Serv> servs = (Map) pkg.getValue().getServiceStats();
                        // A package without a service map is skipped entirely; it is not added
                        // with an empty list.
                        if (servs == null) {
                            continue;
                        }

                        Set<Entry<String, BatteryStats.Uid.Pkg.Serv>> ss = servs.entrySet();

                        for (Entry<String, BatteryStats.Uid.Pkg.Serv> s : ss) {
                            if (s == null) {
                                continue;
                            }
                            ServiceStats servStats = new ServiceStats();
                            servStats.name = s.getKey();
                            if (TextUtils.isEmpty(servStats.name)) {
                                continue;
                            }
                            // The service start time is stored as returned, with no division,
                            // unlike the timer-based fields.
                            servStats.startTime = s.getValue().getStartTime(SystemClock.elapsedRealtime(),
                                    BatteryStats.STATS_SINCE_CHARGED);
                            servStats.launches = s.getValue().getLaunches(BatteryStats.STATS_SINCE_CHARGED);
                            pkgData.services.add(servStats);
                        }
                        uidStats.appStats.packageStats.add(pkgData);
                    }
                    // Process entries come from the same getProcessStats map the CPU pass reads,
                    // but here counts are kept instead of times.
                    Map<String, BatteryStats.Uid.Proc> procs = (Map) uid.getProcessStats();
                    if (procs == null) {
                        continue;
                    }
                    Set<Entry<String, BatteryStats.Uid.Proc>> walks = procs.entrySet();
                    for (Entry<String, BatteryStats.Uid.Proc> walk : walks) {
                        if (walk == null) {
                            continue;
                        }
                        ProcessStats procStats = new ProcessStats();
                        procStats.name = walk.getKey();
                        if (TextUtils.isEmpty(procStats.name)) {
                            continue;
                        }
                        procStats.starts = walk.getValue().getStarts(BatteryStats.STATS_SINCE_CHARGED);
                        procStats.excessiveCount = walk.getValue().countExcessivePowers();
                        // The loop bound is the count just stored, so the list gets exactly one
                        // entry for each index from 0 to count-1.
                        for (int i = 0; i < procStats.excessiveCount; i++) {
                            BatteryStats.Uid.Proc.ExcessivePower ep = walk.getValue().getExcessivePower(i);
                            ExcessivePowerStats excPower = new ExcessivePowerStats();
                            excPower.type = ep.type;
                            excPower.overTime = ep.overTime;
                            excPower.usedTime = ep.usedTime;
                            procStats.excessivePowers.add(excPower);
                        }
                        uidStats.appStats.processStats.add(procStats);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Visits only the uids found by loadPackageNames, so uids without packages get no traffic
     * figures. The values are overwritten, not added, and TrafficStats reports UNSUPPORTED (-1)
     * where per-uid counts are unavailable.
     */
    private void loadTrafficStats() {
        synchronized (lock) {
            for (Integer uid : uidPackages.keySet()) {
                if (uid == null) {
                    continue;
                }

                UidStats uidStats = getOrCreateUidStats(uid);
                if (uidStats == null) {
                    continue;
                }
                try {
                    long rx = TrafficStats.getUidRxBytes(uid);
                    long tx = TrafficStats.getUidTxBytes(uid);
                    uidStats.rxBytes = rx;
                    uidStats.txBytes = tx;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up the service under the name "batteryinfo", but only while no proxy is cached.
     */
    private void connectBatteryService() {
        try {
            if (batteryService != null) {
                return;
            }
            batteryService = IBatteryStats.Stub.asInterface(ServiceManager.getService("batteryinfo"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns null when the service is unbound, when it returns no bytes, or when the call or the
     * parsing fails.
     */
    public BatteryStatsImpl fetchBatteryStats() {
        if (batteryService == null) {
            return null;
        }
        try {
            // getStatistics is invoked by reflection on the proxy, and its result is cast to the
            // marshalled byte form of the statistics.
            final byte[] data = (byte[]) ReflectionHelper.invokeGetter(batteryService, "getStatistics");
            if (data == null || data.length < 1) {
                return null;
            }
            final Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the read position at the end of the data, so the position is
                // rewound before CREATOR reads it.
                parcel.setDataPosition(0);
                return BatteryStatsImpl.CREATOR.createFromParcel(parcel);
            } finally {
                // The parcel goes back to the pool even when parsing throws.
                parcel.recycle();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the object from the last collection, or null if that collection failed; it does not
     * trigger a refresh.
     */
    public BatteryStatsImpl getBatteryStats() {
        return (BatteryStatsImpl) batteryStats;
    }

    /**
     * Refreshes, then copies each record into a new SparseArray under the lock, so callers can
     * keep the result while later refreshes clear the map. copyFrom assigns the wakelocks list and
     * the appStats object by reference, so those parts stay shared with the collector's records.
     */
    public SparseArray<UidStats> getUidStatsSnapshot() {
        refreshStats();

        SparseArray<UidStats> clone = new SparseArray<UidStats>();
        synchronized (lock) {
            final int nUids = uidStatsMap.size();
            for (int i = 0; i < nUids; i++) {
                UidStats uidStats = uidStatsMap.valueAt(i);
                UidStats copy = new UidStats();
                copy.copyFrom(uidStats);
                clone.put(uidStats.uid, copy);
            }
        }
        return clone;
    }

}
