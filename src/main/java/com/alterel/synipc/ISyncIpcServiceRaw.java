/*
 * Declares the 54 calls that ISyncIpcServiceRaw$Stub serves over Binder, with transaction code n
 * assigned to the nth method here. Inserting, removing or reordering a method therefore shifts
 * every later code, and the stub reads arguments in the parameter order declared below.
 */
package com.alterel.synipc;

import android.os.IInterface;

import com.alterel.cloudconfig.cloudmsg.CloudMsgInfo;
import com.alterel.func.cache.LabelNameModel;
import com.alterel.func.process.IPhoneMemoryInfo;
import com.alterel.funcrecommend.AppSdCache;
import com.alterel.funcrecommend.FuncRecomModel;
import com.alterel.model.AppInfo;

import java.util.List;

public interface ISyncIpcServiceRaw extends IInterface
{
    boolean isEnabled();
    int getVersionCode();
    void resetState();
    void flushCache();
    void putBoolPref(String key, boolean val);
    void putLongPref(String key, long val);
    void putIntPref(String key, int val);
    void putStringPref(String key, String val);
    void refreshStats();
    List<AppInfo> getAllAppInfos();
    AppInfo getAppInfo(String pkg);
    /**
     * The stub reads timestamp before limit, so the two must stay in this order.
     */
    List<AppInfo> getAppInfosSince(long timestamp, int limit);
    boolean isSyncAllowed();
    int getZipEntryCount(String zipPath);
    boolean isUpdateReady();
    int getCacheCount();
    /**
     * The stub decodes offset then limit from two consecutive ints.
     */
    List<LabelNameModel> getLabelNames(int offset, int limit);
    void handleCode(int code);
    FuncRecomModel getRecomModel(int type);
    void saveRecomModel(FuncRecomModel model);
    String getCloudConfigValue(String section, String key, String defaultVal);
    List<CloudMsgInfo> getCloudMsgList(int offset, int limit);
    CloudMsgInfo getCloudMsgByIds(int a, int b, int c);
    void saveCloudMsg(CloudMsgInfo msg);
    /**
     * The stub reads the parcel in the order int, int, String, int.
     */
    boolean isAllowed(int a, int b, String pkg, int d);
    void setWatcherInt(String key, int val);
    void clearPref(String key);
    void onPowerChange();
    void setTimeSlot(long start);
    void setTimeSlotEnd(long end);
    long getPendingBytes();
    long getMemoryAvailable();
    IPhoneMemoryInfo getPhoneMemoryInfo();
    /**
     * The stub passes null here when the caller sent a 0 marker instead of a parameter.
     */
    int applyMemoryChange(MemoryChangeParam param);
    List<String> getPackageNames();
    boolean isFlagSet();
    void controlWatcher(int mode);
    List<String> getNamesByCode(int code);
    void onSessionStart();
    boolean isCodeActive(int code);
    void onSessionEnd();
    /**
     * The stub decodes the flag as true for any nonzero int.
     */
    List<String> getFlaggedNames(boolean flag);
    void onFlagChanged(int code);
    void onTripleEvent(int a, int b, int c);
    String getNameById(int id);
    void onScreenOff();
    boolean isPendingClean();
    int getCountByCode(int code);
    void resetIntPref(String key, int val);
    void onUserLogin();
    void removeRecomModel(FuncRecomModel model);
    void updateRecomModel(FuncRecomModel model);
    void saveAppSdCache(AppSdCache cache);
    void onLowMemory();
}
