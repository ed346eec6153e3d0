/*
 * Supplies the scan engine with the settings for one auto-clean scan. The constructor stores the
 * options, and the getters return them as given; hidden apps, verbose mode, whitelist-only and
 * ignore-cloud are fixed at false. Factory methods build new collaborators on each call: a flag
 * query, a settings store, an app info source and a reporter. The remaining methods delegate to
 * static helpers for clean and scan times, process names, memory size and the version code. They
 * also ask the process-manager IPC service for the running process names.
 */
package com.alterel.boost.boostengine.autoclean;

import android.content.Context;
import android.os.RemoteException;

import com.alterel.boost.boostengine.process.CleanTimeUtil;
import com.alterel.boost.powerengine.scanning.AppFlagQuery;
import com.alterel.boost.powerengine.scanning.AppFlagQueryImpl;
import com.alterel.boost.powerengine.scanning.AppInfoLoader;
import com.alterel.boost.powerengine.scanning.AppInfoSource;
import com.alterel.boost.powerengine.scanning.ScanReporter;
import com.alterel.boost.powerengine.scanning.ScanReportListener;
import com.alterel.boost.powerengine.scanning.ScanStats;
import com.alterel.boost.powerengine.scanning.SettingsStore;
import com.alterel.boost.powerengine.scanning.SettingsStoreImpl;
import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessNameProvider;
import com.alterel.provider.DatebaseProvider;
import com.alterel.synipc.IProcessManager;
import com.alterel.synipc.IpcServiceManager;
import com.cmcm.powerengine.EngineConfig;
import com.ixvatra.security.AppUtils;

import java.util.List;

public class AutoCleanConfig extends EngineConfig {
    private Context context = null;
    private int scanFlags = 0;
    private int scanLimit = 0;
    private boolean includeSystem = false;
    private boolean includeService = false;
    private boolean killEnabled = false;
    private boolean localOnly = false;
    private ScanStats policy = null;

    /**
     * The second argument is stored in scanFlags, the third in scanLimit and the ScanStats in the
     * field named policy. AutoCleanPolicy.startScan passes 32 and 2 for the two ints.
     */
    public AutoCleanConfig(Context context, int scene, int policy, boolean includeSystem, boolean includeService,
        boolean killEnabled, boolean localOnly, ScanStats outType) {
        this.context = context;
        this.scanFlags = scene;
        this.scanLimit = policy;
        this.includeSystem = includeSystem;
        this.includeService = includeService;
        this.killEnabled = killEnabled;
        this.localOnly = localOnly;
        this.policy = outType;
    }

    @Override
    public boolean isIncludeSystem() {
        return includeSystem;
    }

    @Override
    public boolean isIncludeService() {
        return includeService;
    }

    @Override
    public boolean isIncludeHidden() {
        // Fixed at false, whatever the constructor received.
        return false;
    }

    @Override
    public boolean isKillEnabled() {
        return killEnabled;
    }

    @Override
    public boolean isLocalOnly() {
        return localOnly;
    }

    @Override
    public int getScanFlags() {
        return scanFlags;
    }

    @Override
    public int getScanLimit() {
        return scanLimit;
    }

    @Override
    public AppFlagQuery createAppFlagQuery() {
        return new AppFlagQueryImpl();
    }

    @Override
    public boolean isVerbose() {
        return false;
    }

    @Override
    public boolean isWhitelistOnly() {
        return false;
    }

    @Override
    public boolean isIgnoreCloud() {
        return false;
    }

    @Override
    public SettingsStore createSettingsStore() {
        // Only scanFlags 16 or 32 give true. AutoCleanPolicy always passes 32, so its scans get a
        // store built with true.
        boolean readonly = (scanFlags == 16) || (scanFlags == 32);
        return new SettingsStoreImpl(readonly);
    }

    @Override
    public AppInfoSource createAppInfoSource() {
        return new AppInfoLoader();
    }

    @Override
    public ScanReporter createScanReporter() {
        // The reporter receives the same ScanStats instance the caller created and passed in,
        // together with scanLimit.
        return new ScanReportListener(policy, scanLimit);
    }

    @Override
    public boolean isCleanRecent(int policy) {
        return CleanTimeUtil.isCleanRecent(policy);
    }

    /**
     * Only 1 and 16 are mapped. 1 asks the provider with false, 16 with true, and any other value
     * returns null, so callers must handle null.
     */
    @Override
    public java.util.List<String> getProcessNames(int policy) {
        if (1 == policy) {
            return ProcessNameProvider.getInstance().getNames(false);
        } else if (16 == policy) {
            return ProcessNameProvider.getInstance().getNames(true);
        }
        return null;
    }

    @Override
    public boolean isScanFresh(int policy) {
        return CleanTimeUtil.isScanFresh(policy);
    }

    @Override
    public void recordScanTime(int policy) {
        CleanTimeUtil.recordScanTime(policy);
    }

    @Override
    public long getMemorySize() {
        return MemoryInfo.getMemorySize();
    }

    @Override
    public List<String> getRunningProcessNames() {
        // Stays null if the service lookup returns null or the remote call throws.
        List<String> ret = null;
        try {
            IProcessManager pmService = ((IProcessManager) IpcServiceManager.getInstance().getService(
                IpcServiceManager.processServiceName));
            if (null != pmService) {
                ret = pmService.getProcessNames();
            }
        } catch (RemoteException e) {
            // A RemoteException is printed and swallowed, and the method returns null rather than
            // propagating it.
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int getVersionCode() {
        return AppUtils.getVersionCode(context);
    }

    @Override
    public String getCloudUri() {
        return DatebaseProvider.powerCloudUri;
    }

    @Override
    public String getFilterFileName() {
        return "clearprocess.filter";
    }

    @Override
    public String getExtraFilterFileName() {
        return null;
    }

    @Override
    public short getProductId() {
        return 6001;
    }

    @Override
    public String getCloudKey() {
        return "CLOUD_SECRET_KEY";
    }
}
