package com.alterel.watcher;

import com.alterel.func.process.ProcessKiller;
import com.alterel.sensor.temperature.api.TemperatureMonitor;
import com.alterel.sensor.temperature.impl.CpuTemperatureMonitor;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcService;
import com.alterel.util.CpuStatsSampler;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The CPU watcher hosted by IpcServiceManager. While started it samples the overall CPU use from
 * /proc/stat once a minute and follows the CPU temperature. The apps found using too much CPU are
 * handed in by its CPU monitor, AbnormalCpuHelper (onAbnormalApps); stopping one drops it from the
 * list.
 */
public class ProcessCPUWatcher extends IProcessCpuManager.Stub implements IpcService, Runnable {

    private static final long PERIOD_MS = 60 * 1000;

    private final List<AbnormalCpuApp> abnormalApps = new ArrayList<AbnormalCpuApp>();
    private TemperatureMonitor temperature = null;
    private long[] lastTimes = null;
    private volatile float cpuUsage = 0f;
    private volatile boolean running = false;
    private AbnormalCpuHelper monitor = null;

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        temperature = new CpuTemperatureMonitor();
        temperature.init(MoSecurityApplication.getInstance(), BackgroundThread.getHandler().getLooper(), null);
        temperature.start();
        temperature.refresh();
        BackgroundThread.post(this);
        monitor = new AbnormalCpuHelper(MoSecurityApplication.getInstance(), this);
        monitor.start(BackgroundThread.getHandler().getLooper());
    }

    @Override
    public synchronized void stop() {
        running = false;
        BackgroundThread.getHandler().removeCallbacks(this);
        if (temperature != null) {
            temperature.stop();
        }
        if (monitor != null) {
            monitor.stop();
            monitor = null;
        }
    }

    /** One sample; the next is scheduled while the watcher runs. */
    @Override
    public void run() {
        long[] times = readCpuTimes();
        if (times != null && lastTimes != null) {
            long total = times[0] - lastTimes[0];
            long idle = times[1] - lastTimes[1];
            if (total > 0) {
                cpuUsage = (float) (total - idle) / total;
            }
        }
        lastTimes = times;
        if (running) {
            BackgroundThread.getHandler().postDelayed(this, PERIOD_MS);
        }
    }

    /** The CPU monitor's latest finding replaces the list. */
    void onAbnormalApps(List<AbnormalCpuApp> apps) {
        synchronized (abnormalApps) {
            abnormalApps.clear();
            if (apps != null) {
                abnormalApps.addAll(apps);
            }
        }
    }

    @Override
    public List<AbnormalCpuApp> getAbnormalCpuApps() {
        synchronized (abnormalApps) {
            return new ArrayList<AbnormalCpuApp>(abnormalApps);
        }
    }

    /** Share of the CPU in use over the last sample, 0 to 1. */
    @Override
    public float getTotalCpuUsage() {
        return cpuUsage;
    }

    /** Kinds 1 (base) and 2 (current) are the CPU temperature; the watcher keeps no older base. */
    @Override
    public float getCpuUsageOfProcess(int kind) {
        if (kind == 1 || kind == 2) {
            return temperature == null ? -1f : temperature.getTemperature(TemperatureMonitor.TYPE_CPU_CELSIUS);
        }
        return -1f;
    }

    /**
     * Whether the package was held as abnormal. The callers ask once they have stopped the app,
     * so the package is dropped from the list.
     */
    @Override
    public boolean isAbnormalPackage(String packageName) {
        boolean found = false;
        synchronized (abnormalApps) {
            for (int i = abnormalApps.size() - 1; i >= 0; i--) {
                if (packageName != null && packageName.equals(abnormalApps.get(i).packageName)) {
                    abnormalApps.remove(i);
                    found = true;
                }
            }
        }
        return found;
    }

    @Override
    public void killApp(String packageName) {
        ProcessKiller.killBackgroundProcess(packageName);
        isAbnormalPackage(packageName);
    }

    /** {total, idle} jiffies of the "cpu" line, or null when it cannot be read. */
    private static long[] readCpuTimes() {
        long[] stats = new CpuStatsSampler().readStats();
        return stats == null ? null : new long[] {CpuStatsSampler.totalTicks(stats), stats[3] + stats[4]};
    }
}
