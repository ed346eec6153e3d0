/*
 * Serves ISyncIpcService Binder calls by forwarding them to application singletons. AppSettings
 * handles preferences, AppInfoCache and AppInfoDao hold app records, and CloudConfig and
 * CloudMsgManager hold cloud data. PhoneMemoryManager, PermissionChecker and ProcessMemoryManager
 * cover memory, permission and process work. MoSecurityApplication must be initialised before
 * construction, since the constructor reads its application context.
 */
package com.alterel.synipc;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.zip.ZipArchive;
import com.alterel.cloudconfig.cloudmsg.CloudMsgInfo;
import com.alterel.cloudconfig.cloudmsg.CloudMsgManager;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.prefs.AppSettings;
import com.alterel.dao.AppInfoDao;
import com.alterel.func.cache.LabelNameModel;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.process.IPhoneMemoryInfo;
import com.alterel.func.process.PhoneMemoryManager;
import com.alterel.funcrecommend.AppSdCache;
import com.alterel.funcrecommend.FuncRecomModel;
import com.alterel.kinfoc.SyncChecker;
import com.alterel.kinfoc.InfocReporter2;
import com.alterel.model.AppInfo;
import com.alterel.notification.NotificationHelper;
import com.alterel.permission.check.PermissionChecker;
import com.alterel.watcher.AppInfoCache;
import com.alterel.watcher.ProcessMemoryManager;
import com.alterel.watcher.ProcessSignalNotifier;
import com.ixvatra.security.MemoryUtil;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.update.UpdateConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipException;

public class SyncIpcServiceImpl extends ISyncIpcService$Stub {

    private final Context context;
    String tag;

    public SyncIpcServiceImpl() {
        // If MoSecurityApplication.getInstance() has no live application yet, reading its context
        // fails here at construction.
        tag = "showtime";
        context = MoSecurityApplication.getInstance().getApplicationContext();
    }

    @Override
    public void resetState() {
    }

    @Override
    public void clearAll() {
    }

    @Override
    public boolean isRunning(){
        return true;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // Each preference setter writes straight through to the AppSettings singleton, with no
        // check or conversion of the value.
        AppSettings.getInstance(MoSecurityApplication.getInstance()).putBoolean(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        AppSettings.getInstance(MoSecurityApplication.getInstance()).putLong(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        AppSettings.getInstance(MoSecurityApplication.getInstance()).putInt(key, value);
    }

    @Override
    public void putString(String key, String value) {
        AppSettings.getInstance(MoSecurityApplication.getInstance()).putString(key, value);
    }

    @Override
    public void stopService() {
        // Only flushes the InfocReporter2 singleton; nothing else in this class is stopped.
        InfocReporter2.getInstance().flush();
    }

    @Override
    public List<AppInfo> getAllApps() {
        // The DAO map's values are copied into a fresh list, so order follows the map's iteration
        // order and adding or removing elements does not change the map.
        List<AppInfo> out = new ArrayList<AppInfo>();
        Map<String, AppInfo> cur = AppInfoDao
                .getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getAll();
        for (AppInfo info : cur.values()) {
            out.add(info);
        }
        return out;
    }

    @Override
    public List<String> getAllKeys() {
        return null;
    }

    @Override
    public AppInfo getAppInfo(String packageName) {
        // The in-memory AppInfoCache is checked first; only on a miss is the DAO queried, and its
        // answer is returned as is, null included.
        AppInfo res = AppInfoCache.getInstance().get(packageName);
        if (res == null) {
            res = AppInfoDao.getInstance(
                    MoSecurityApplication.getInstance().getApplicationContext()
            ).getByPackage(packageName);
        }
        return res;
    }

    @Override
    public List<AppInfo> getAppInfoList(long timestamp, int limit) {
        return AppInfoDao.getInstance(
                MoSecurityApplication.getInstance().getApplicationContext()
        ).getSince(timestamp, limit);
    }

    @Override
    public boolean isEnabledFlag() {
        return false;
    }

    @Override
    public boolean hasPending() {
        // Reports whatever SyncChecker.check returns for the application context.
        return SyncChecker.check(MoSecurityApplication.getInstance().getApplicationContext());
    }

    @Override
    public int getIntValue(String path) {
        // The result stays 0 for a null or empty path and when the archive cannot be opened or
        // read, so 0 does not tell an empty archive from a failure; an empty path skips the try
        // block entirely.
        int out = 0;
        if (!TextUtils.isEmpty(path)) {
            try {
                ZipArchive zipArchive = new ZipArchive(path);
                out = zipArchive.getEntryCount();
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    @Override
    public boolean isReady() {
        return UpdateConfig.getInstance()
                .isUpdateReady(MoSecurityApplication.getInstance().getApplicationContext());
    }

    @Override
    public void clearItem(int code) {
        // Only codes 100, 101 and 102 act: 100 starts the signal watch, 101 stops the timer, and
        // 102 reports a memory action and removes notification 256; any other code is ignored.
        if (code == 102) {
            ProcessSignalNotifier.getInstance().reportMemoryAction();
            NotificationHelper.getInstance().removeNotification(256);
        } else if (code == 101) {
            ProcessSignalNotifier.getInstance().stopTimer();
        } else if (code == 100) {
            ProcessSignalNotifier.getInstance().startSignalWatch();
        }
    }

    @Override
    public void dismissItem(int code) {
    }

    @Override
    public List<String> getKeysByType(int type) {
        return null;
    }

    @Override
    public FuncRecomModel getFuncRecom(int funcId) {
        // funcId is ignored and a new FuncRecomModel built with 8 is returned on every call.
        return new FuncRecomModel(8);
    }

    @Override
    public boolean isItemEnabled(int code) {
        return false;
    }

    @Override
    public void flushCache() {
    }

    @Override
    public int getCount() {
        return 10590021;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public List<String> getPackageNames(boolean flag) {
        return null;
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void reportUsage(int slot, int action, int funcId) {
    }

    @Override
    public void saveFuncRecom(FuncRecomModel future) {
    }

    @Override
    public String getNameById(int key) {
        return "";
    }

    @Override
    public void syncData() {
    }

    @Override
    public boolean isSyncing() {
        return false;
    }

    @Override
    public int getStatusCode(int flag) {
        return 0;
    }

    @Override
    public void recordEvent(String pkg, int event) {
    }

    @Override
    public void reloadConfig() {
    }

    @Override
    public void removeKey(String key) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void updateFuncRecom(FuncRecomModel future) {
    }

    @Override
    public void deleteFuncRecom(FuncRecomModel future) {
    }

    @Override
    public void saveAppSdCache(AppSdCache info) {
    }

    @Override
    public void setTimestamp(long timestamp) {
    }

    @Override
    public void setUpdateTime(long time) {
    }

    @Override
    public int getState() {
        // Reports the number of entries AppNameCache currently holds.
        return AppNameCache.getInstance().getCount();
    }

    @Override
    public long getElapsedTime() {
        // The boxed zero is unboxed on return, so this always yields 0.
        Long hour = 0L;
        return hour;
    }

    @Override
    public List<LabelNameModel> getLabelNames(int offset, int limit) {
        return AppNameCache.getInstance().getLabelNames(offset, limit);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public String queryConfig(String section, String key, String defaultValue) {
        // Section, key and default are forwarded to CloudConfig in the same order.
        return CloudConfig.getInstance().getCloudConfigValue(section, key, defaultValue);
    }

    @Override
    public List<CloudMsgInfo> getCloudMsgList(int _a, int _b) {
        return CloudMsgManager.getInstance().getCloudMsgList(_a, _b);
    }

    @Override
    public CloudMsgInfo getCloudMsg(int _a, int _b, int _c) {
        return CloudMsgManager.getInstance().getCloudMsgByIds(_a, _b, _c);
    }

    @Override
    public void saveCloudMsg(CloudMsgInfo msg) {
        CloudMsgManager.getInstance().saveCloudMsg(msg);
    }

    @Override
    public long getTotalSize() {
        // Reports total memory as MemoryUtil gives it, not the amount currently free.
        long totalMemSize = MemoryUtil.getTotalMemory();
        return totalMemSize;
    }

    @Override
    public IPhoneMemoryInfo getPhoneMemoryInfo() {
        return PhoneMemoryManager.getInstance().getPhoneMemoryInfo();
    }

    @Override
    public int reportMemoryChange(MemoryChangeParam param) {
        // Forwards param to PhoneMemoryManager, null included, and returns its int result
        // unchanged.
        return PhoneMemoryManager.getInstance().applyMemoryChange(param);
    }

    @Override
    public boolean checkPermission(final int _a, int _b, final String _c, final int _d) {
        // Arguments keep their order, so PermissionChecker.isAllowed sees the same int, int,
        // String, int sequence.
        return PermissionChecker.getInstance().isAllowed(_a, _b, _c, _d);
    }

    @Override
    public void restartProcesses(String pkg, int event) {
        // Package and event go to ProcessMemoryManager unchanged.
        ProcessMemoryManager.getInstance().restartProcesses(pkg, event);
    }
}
