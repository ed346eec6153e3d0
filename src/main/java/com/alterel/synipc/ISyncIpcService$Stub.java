package com.alterel.synipc;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.cloudconfig.cloudmsg.CloudMsgInfo;
import com.alterel.func.cache.LabelNameModel;
import com.alterel.func.process.IPhoneMemoryInfo;
import com.alterel.funcrecommend.AppSdCache;
import com.alterel.funcrecommend.FuncRecomModel;
import com.alterel.model.AppInfo;

import java.util.List;

/**
 * Server side of ISyncIpcService: unpacks the transactions that SyncIpcServiceProxy sends
 * (getCount, isRunning, restartProcesses) and calls the subclass. The other calls of the service
 * are made in its own process only.
 */
public abstract class ISyncIpcService$Stub extends Binder implements ISyncIpcService {

    public ISyncIpcService$Stub() {
        attachInterface(this, SyncIpcServiceProxy.DESCRIPTOR);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(SyncIpcServiceProxy.DESCRIPTOR);
                return true;
            case SyncIpcServiceProxy.TRANSACTION_getCount: {
                data.enforceInterface(SyncIpcServiceProxy.DESCRIPTOR);
                int result = getCount();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case SyncIpcServiceProxy.TRANSACTION_isRunning: {
                data.enforceInterface(SyncIpcServiceProxy.DESCRIPTOR);
                boolean result = isRunning();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case SyncIpcServiceProxy.TRANSACTION_restartProcesses: {
                data.enforceInterface(SyncIpcServiceProxy.DESCRIPTOR);
                String launchedApp = data.readString();
                int count = data.readInt();
                restartProcesses(launchedApp, count);
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public abstract void resetState();
    public abstract void clearAll();
    public abstract void putBoolean(String key, boolean value);
    public abstract void putLong(String key, long value);
    public abstract void putInt(String key, int value);
    public abstract void putString(String key, String value);
    public abstract void stopService();
    public abstract List<AppInfo> getAllApps();
    public abstract List<String> getAllKeys();
    public abstract AppInfo getAppInfo(String packageName);
    public abstract List<AppInfo> getAppInfoList(long timestamp, int limit);
    public abstract boolean isEnabledFlag();
    public abstract boolean hasPending();
    public abstract int getIntValue(String path);
    public abstract boolean isReady();
    public abstract void clearItem(int code);
    public abstract void dismissItem(int code);
    public abstract List<String> getKeysByType(int type);
    public abstract FuncRecomModel getFuncRecom(int funcId);
    public abstract boolean isItemEnabled(int code);
    public abstract void flushCache();
    public abstract void clearCache();
    public abstract List<String> getPackageNames(boolean flag);
    public abstract void setMode(int mode);
    public abstract void reportUsage(int slot, int action, int funcId);
    public abstract void saveFuncRecom(FuncRecomModel future);
    public abstract String getNameById(int key);
    public abstract void syncData();
    public abstract boolean isSyncing();
    public abstract int getStatusCode(int flag);
    public abstract void recordEvent(String pkg, int event);
    public abstract void reloadConfig();
    public abstract void removeKey(String key);
    public abstract void refresh();
    public abstract void updateFuncRecom(FuncRecomModel future);
    public abstract void deleteFuncRecom(FuncRecomModel future);
    public abstract void saveAppSdCache(AppSdCache info);
    public abstract void setTimestamp(long timestamp);
    public abstract void setUpdateTime(long time);
    public abstract int getState();
    public abstract long getElapsedTime();
    public abstract List<LabelNameModel> getLabelNames(int offset, int limit);
    public abstract void shutdown();
    public abstract String queryConfig(String section, String key, String defaultValue);
    public abstract List<CloudMsgInfo> getCloudMsgList(int _a, int _b);
    public abstract CloudMsgInfo getCloudMsg(int _a, int _b, int _c);
    public abstract void saveCloudMsg(CloudMsgInfo msg);
    public abstract long getTotalSize();
    public abstract IPhoneMemoryInfo getPhoneMemoryInfo();
    public abstract int reportMemoryChange(MemoryChangeParam param);
    public abstract boolean checkPermission(int _a, int _b, String _c, int _d);
}
