/*
 * Singleton holding in-memory low-battery session state: a numeric state, bit flags, an enabled
 * switch, mode, battery level, the running process list and pending AchievementItem records.
 * Records collect through addSaveData and updateSaveData. saveDataAsync flushes them by
 * snapshotting and emptying the list before SaveDataTask writes the snapshot. loadDataAsync can
 * flush first and then posts LoadDataTask. calculateDrainPercent consumes the two stored drain
 * speeds.
 */
package com.alterel.boost.lowbattery;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.dao.AchievementItem;
import com.alterel.dao.DaoFactory;
import com.alterel.dao.LowBatteryModeDao;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class LowBatteryManager {
    private final String logTag = "LBMDataWrapper";
	
    // store lowbattery record
    private ArrayList<AchievementItem> saveData;
    // store running app
    private ArrayList<ProcessModel> processes;

    private int state;

    private int flags;

    private boolean enabled;
    
    private int mode = 1;

    private int lowBatteryLevel;

    private static LowBatteryManager instance = null;

    private LowBatteryManager() {
    }

    public void setState(int newState) {
        state = newState;
    }

    public int getState() {
        return state;
    }

    /**
     * Leaves mode, battery level and pending records untouched, and returns state to 1.
     */
    public void reset() {
        clearFlags();
        setState(1);
        setEnabled(false);
        clearProcesses();
    }

    /**
     * True if any bit of flag is set. With flags 5, hasFlag(4) is true and hasFlag(2) is false;
     * hasFlag(0) is always false.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void clearFlags() {
        flags = 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLowBatteryLevel(int battery) {
        lowBatteryLevel = battery;
    }

    public int getLowBatteryLevel() {
        return lowBatteryLevel;
    }

    /**
     * Copies the elements into this manager's own list; a null argument makes ArrayList.addAll
     * throw NullPointerException.
     */
    public void replaceProcesses(List<ProcessModel> processes) {
        if (this.processes == null) {
            this.processes = new ArrayList<ProcessModel>();
        }

        this.processes.clear();
        this.processes.addAll(processes);
    }

    /**
     * Returns the live list, or null before the first replaceProcesses call.
     */
    public ArrayList<ProcessModel> getProcesses() {
        return this.processes;
    }

    public void clearProcesses() {
        if (processes != null) {
            processes.clear();
        }
    }

    public void addSaveData(AchievementItem item) {
        AchievementItem _item = item;
        if (saveData == null) {
            saveData = new ArrayList<AchievementItem>();
        }
        saveData.add(_item);

        logSaveState("LBMDataWrapper addSaveData ", null, _item);
    }

    /**
     * Replaces the most recent pending record. A flag of 4 on the replaced item is carried over,
     * so an item first queued as new and then updated is still inserted, not updated, by
     * SaveDataTask.
     */
    public void updateSaveData(AchievementItem item) {
        AchievementItem _item = item;
        if (saveData != null && saveData.size() > 0) {
            AchievementItem lastAddItem = saveData.remove(saveData.size() - 1);
            // keep the "newly added" flag (4) of the replaced item
            if (lastAddItem.getFlag() == 4) {
                _item.setFlag(4);
            }
            saveData.add(_item);
        } else {
            saveData = new ArrayList<AchievementItem>();
            saveData.add(_item);
        }

        logSaveState("LBMDataWrapper updateSaveData ", null, _item);
    }

    public void clearSaveData() {
        if (saveData != null) {
            saveData.clear();
        }
    }

    public static LowBatteryManager getInstance() {
        synchronized (LowBatteryManager.class) {
            if (instance == null) {
                instance = new LowBatteryManager();
            }

            return instance;
        }
    }

    // 从数据库加载省电记录
    public void loadDataAsync(LoadCallback callback, long time, int item, boolean save) {
        // With save set, pending records are handed to a SaveDataTask before the LoadDataTask is
        // posted.
        if (save) {
            saveDataAsync();
        }

        BackgroundThread.post(new LoadDataTask(this, time, item, callback));
    }

    // 保存省电记录到数据库
    public void saveDataAsync() {
        logSaveState("asynSaveData mSaveData  ", saveData, null);

        // Copying and then clearing means records added after this call go into the emptied list,
        // not the one SaveDataTask is writing. When nothing is pending, no task is posted.
        if (saveData != null && saveData.size() > 0) {
            // 复制数组交给新线程处理，并清空原数组
            ArrayList<AchievementItem> tempDatas = new ArrayList<AchievementItem>();
            tempDatas.addAll(saveData);
            clearSaveData();
            int level = getLowBatteryLevel();
            BackgroundThread.post(new SaveDataTask(this, tempDatas));
        }
    }

    /**
     * 计算本次省电模式电能消耗速度降低的百分比
     * （正常模式下消耗速率 - 省电模式消耗速率）/正常模式下消耗速率
     * 计算结果不大于0或者小于云端阈值则不给通知提示
     *
     * @return 达到阈值的百分比，否则返回-1
     */
    public int calculateDrainPercent() {
        // Both stored speeds are read and reset to -1 at once, so each pair is used at most once.
        // For example, normal 10 and low-battery 7 give (3 * 100) / 10 = 30, kept because it is
        // not below the default threshold of 10. Speeds of 10 and 9.5 give 5, which becomes -1.
        // The int cast truncates, so 10 and 8.85 give 11.
        int drainPercent = -1;
        float lowBatteryPowerSpeed = AppSettings.getInstance(MoSecurityApplication.getInstance()).getLastConsumePowerSpeedLowBattery();
        AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastConsumePowerSpeedLowBattery(-1);
        float defaultPowerSpeed = AppSettings.getInstance(MoSecurityApplication.getInstance()).getLastConsumePowerSpeed();
        AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastConsumePowerSpeed(-1);
        if (defaultPowerSpeed - lowBatteryPowerSpeed > 0 && defaultPowerSpeed > 0 && lowBatteryPowerSpeed > 0) {
            drainPercent = (int) ((defaultPowerSpeed - lowBatteryPowerSpeed) * 100 / defaultPowerSpeed);
            int threshold = CloudConfig.getIntValue("low_battery", "achieve_thr", 10);
            if (drainPercent < threshold) {
                drainPercent = -1;
            }
        }
        return drainPercent;
    }

    /**
     * Saves a type 14 record even when the percent is -1.
     */
    public void reportDrainPercent() {
        int percent = calculateDrainPercent();
        saveRecord("", percent, 14, System.currentTimeMillis());
    }

    /**
     * Writes one record on the calling thread through saveSorted, bypassing the pending list and
     * SaveDataTask's mode checks.
     */
    public void saveRecord(String pkg, int mData, int type, long time) {
        ArrayList<AchievementItem> tempDatas = new ArrayList<AchievementItem>();

        AchievementItem item = new AchievementItem();
        item.setData(mData);
        item.setType(type);
        item.setTime(time);
        item.setPackageName(pkg);
        tempDatas.add(item);

        LowBatteryModeDao dao = DaoFactory.getLowBatteryModeDao(MoSecurityApplication.getInstance());
        dao.saveSorted(tempDatas);
    }

    /**
     * Has an empty body, so every call to it has no effect.
     */
    final void logSaveState(String action, List<AchievementItem> store, AchievementItem item) {
    }
}
