/*
 * Serializes access to five persisted allow lists: the task and power-save lists of packages with
 * flags, and the cache, residual-file and junk-APK lists. Each list has its own lock object and a
 * DAO created from the application context on first use; the public methods call the DAO getters
 * only inside the matching lock. Task methods take a boolean that picks both the lock and the DAO,
 * so the power-save and task lists never block each other. Some task updates also touch the
 * process name provider or a cache entry so in-memory state follows the stored list.
 */
package com.alterel.settings;

import android.content.Context;

import com.alterel.dao.CacheWhiteListDAO;
import com.alterel.dao.DaoFactory;
import com.alterel.dao.JunkApkWhiteListDAO;
import com.alterel.dao.PowerSaveWhiteListDAO;
import com.alterel.dao.ResidualFileWhiteListDAO;
import com.alterel.dao.TaskWhiteListDAO;
import com.alterel.dao.AppFlagDao;
import com.alterel.dao.TaskWhiteListItem;
import com.alterel.func.process.ProcessModel;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WhiteListManager {
    private static TaskWhiteListDAO taskDao = null;
    private static Object taskLock = new Object();
    private static CacheWhiteListDAO cacheDao = null;
    private static Object cacheLock = new Object();
    private static ResidualFileWhiteListDAO residualDao = null;
    private static Object residualLock = new Object();
    private static JunkApkWhiteListDAO junkApkDao = null;
    private static Object junkApkLock = new Object();
    private static PowerSaveWhiteListDAO powerSaveDao = null;
    private static Object powerSaveLock = new Object();

    /**
     * The lock and the DAO are picked from the same flag, so a count on one list never waits on
     * the other.
     */
    public static int getTaskCount(boolean powerSavingWhiteList) {
        Object localObject = powerSavingWhiteList ? powerSaveLock : taskLock;
        synchronized (localObject) {
            int count = getTaskDao(powerSavingWhiteList).getCount();
            return count;
        }
    }

    /**
     * Copies each stored item into a new ProcessModel carrying package name, title and flag; an
     * empty list yields an empty result. The copy is built while the lock is held and returned as
     * a new list.
     */
    public static List<ProcessModel> getTaskProcesses(
            boolean powerSavingWhiteList) {
        Object localObject = powerSavingWhiteList ? powerSaveLock : taskLock;
        synchronized (localObject) {
            List<TaskWhiteListItem> list = getTaskDao(powerSavingWhiteList).getAllItems();
            ArrayList<ProcessModel> reuslt = new ArrayList<ProcessModel>(list.size());
            Iterator<TaskWhiteListItem> it = list.iterator();
            while (true) {
                if (!it.hasNext())
                    return reuslt;
                TaskWhiteListItem entry = it.next();
                ProcessModel model = new ProcessModel();
                model.setPackageName(entry.getPackageName());
                model.setTitle(entry.getTitle());
                model.setFlag(entry.getFlag());
                reuslt.add(model);
            }
        }
    }

    /**
     * Passes the enable switch for the selected list to its DAO under the matching lock.
     */
    public static void setTaskEnabled(boolean enable,
                                      boolean powerSavingWhiteList) {
        Object localObject = powerSavingWhiteList ? powerSaveLock : taskLock;
        synchronized (localObject) {
            getTaskDao(powerSavingWhiteList).setEnabled(enable);
        }
    }

    /**
     * Reads the stored flag, combines it with addMask through AppFlagDao.applyFlag and saves the
     * result with the model's package name and title. The process name is then added to or removed
     * from the process name provider's list to match. The return value applies the same mask to
     * the model's own flag, not the stored one, so it can differ from what was saved when the two
     * disagree.
     */
    public static int updateTaskProcess(ProcessModel process,
                                        boolean addMask, boolean powerSavingWhiteList) {
        Object localObject = powerSavingWhiteList ? powerSaveLock : taskLock;
        synchronized (localObject) {
            TaskWhiteListDAO dao = getTaskDao(powerSavingWhiteList);
            int oldFlag = dao.getFlag(process.getPackageName());
            int newFlag = AppFlagDao.applyFlag(oldFlag, addMask);
            dao.save(process.getPackageName(), process.getTitle(), newFlag);
            if (addMask)
                com.alterel.func.process.ProcessNameProvider.getInstance().addToWhiteList(process.getProcessName());
            else
                com.alterel.func.process.ProcessNameProvider.getInstance().removeFromWhiteList(process.getProcessName());
            return AppFlagDao.applyFlag(process.getFlag(), addMask);
        }
    }

    /**
     * Marks the model as listed and sets its state to 20 before storing, so both fields change
     * whatever setTaskPackage returns.
     */
    public static boolean addTaskProcess(ProcessModel process,
                                         boolean powerSavingWhiteList) {
        process.inWhiteList = true;
        process.setState(20);
        return setTaskPackage(process.getPackageName(), process.getTitle(), powerSavingWhiteList);
    }

    /**
     * className is saved as the entry's title. The stored flag is normalized first, so the call
     * either keeps the package with its existing flag or removes it; it never sets a new flag
     * itself.
     */
    public static boolean setTaskPackage(String packageName, String className,
                                         boolean powerSavingWhiteList) {
        Object localObject = powerSavingWhiteList ? powerSaveLock : taskLock;
        synchronized (localObject) {
            // Cache entry 1 is told about the package before the list changes; a null entry is
            // skipped.
            com.alterel.boost.boostengine.cache.CacheEntry entry = com.alterel.boost.boostengine.cache.CacheManager.getInstance().getEntry(1);
            if (entry != null)
                entry.update(packageName);
            int oldFlag = AppFlagDao.normalizeFlag(getTaskDao(
                    powerSavingWhiteList).getFlag(packageName));
            // A flag of 0 means the package no longer belongs in the list
            if (oldFlag == 0) {
                return getTaskDao(powerSavingWhiteList).remove(packageName);
            } else {
                return getTaskDao(powerSavingWhiteList).save(packageName, className,
                        oldFlag);
            }
        }
    }

    /**
     * Empties only the selected list; the other keeps its entries.
     */
    public static void clearTaskWhiteList(boolean powerSavingWhiteList) {
        Object localObject = powerSavingWhiteList ? powerSaveLock : taskLock;
        synchronized (localObject) {
            getTaskDao(powerSavingWhiteList).clear();
        }
    }

    /**
     * Here enabled picks the list exactly as powerSavingWhiteList does elsewhere: true means the
     * power-save lock and DAO. The saved flag comes from the model's flag through
     * AppFlagDao.computeFlag, not from what is stored.
     */
    public static boolean resetTaskProcess(ProcessModel process,
                                           boolean enabled) {
        Object localObject = enabled ? powerSaveLock : taskLock;
        synchronized (localObject) {
            int oldFlag = AppFlagDao.computeFlag(process.getFlag());
            return getTaskDao(enabled).save(process.getPackageName(), process.getTitle(), oldFlag);
        }
    }

    /**
     * Returns the raw stored flag, without the normalization setTaskPackage applies.
     */
    public static int getTaskPackageFlag(String packageName,
                                         boolean powerSavingWhiteList) {
        Object localObject = powerSavingWhiteList ? powerSaveLock : taskLock;
        synchronized (localObject) {
            return getTaskDao(powerSavingWhiteList).getFlag(packageName);
        }
    }

    // The power-save list and the task list are kept in separate DAOs
    private static TaskWhiteListDAO getTaskDao(boolean powerSavingWhiteList) {
        // Each caller in this class holds the lock matching the flag while this runs, and the
        // created DAO stays in its static field from then on.
        if (powerSavingWhiteList) {
            if (powerSaveDao == null) {
                Context applicationContext = MoSecurityApplication.getInstance().getApplicationContext();
                PowerSaveWhiteListDAO dao = DaoFactory.getPowerSaveWhiteListDAO(applicationContext);
                powerSaveDao = dao;
            }
            return powerSaveDao;
        } else {
            if (taskDao == null) {
                Context applicationContext = MoSecurityApplication.getInstance().getApplicationContext();
                taskDao = DaoFactory.getTaskWhiteListDAO(applicationContext);
            }
            return taskDao;
        }
    }

    /**
     * Created once from the application context and reused; the public cache methods call this
     * only while holding cacheLock.
     */
    private static CacheWhiteListDAO getCacheDao() {
        if (cacheDao == null) {
            Context applicationContext = MoSecurityApplication.getInstance().getApplicationContext();
            cacheDao = DaoFactory.getCacheWhiteListDAO(applicationContext);
        }
        return cacheDao;
    }

    public static boolean addCacheProcess(ProcessModel process) {
        synchronized (cacheLock) {
            return getCacheDao().add(process);
        }
    }

    public static boolean hasCachePackage(String packageName) {
        synchronized (cacheLock) {
            return getCacheDao().contains(packageName);
        }
    }

    public static boolean removeCachePackage(String packageName) {
        synchronized (cacheLock) {
            return getCacheDao().remove(packageName);
        }
    }

    public static int getCacheCount() {
        synchronized (cacheLock) {
            return getCacheDao().getCount();
        }
    }

    public static List<ProcessModel> getCacheProcesses() {
        synchronized (cacheLock) {
            return getCacheDao().getAll();
        }
    }

    /**
     * The residual-file list supports only lookup by path, count and listing here.
     */
    private static ResidualFileWhiteListDAO getResidualDao() {
        if (residualDao == null) {
            Context applicationContext = MoSecurityApplication.getInstance().getApplicationContext();
            residualDao = DaoFactory.getResidualFileWhiteListDAO(applicationContext);
        }
        return residualDao;
    }

    public static boolean hasResidualFile(String path) {
        synchronized (residualLock) {
            return getResidualDao().contains(path);
        }
    }

    public static int getResidualCount() {
        synchronized (residualLock) {
            return getResidualDao().getCount();
        }
    }

    public static List<ProcessModel> getResidualFiles() {
        synchronized (residualLock) {
            return getResidualDao().getAll();
        }
    }

    /**
     * Junk-APK entries are added from a ProcessModel but looked up and removed by path.
     */
    private static JunkApkWhiteListDAO getJunkApkDao() {
        if (junkApkDao == null) {
            Context applicationContext = MoSecurityApplication.getInstance().getApplicationContext();
            junkApkDao = DaoFactory.getJunkApkWhiteListDAO(applicationContext);
        }
        return junkApkDao;
    }

    public static boolean addJunkApk(ProcessModel process) {
        synchronized (junkApkLock) {
            return getJunkApkDao().add(process);
        }
    }

    public static boolean hasJunkApk(String path) {
        synchronized (junkApkLock) {
            return getJunkApkDao().contains(path);
        }
    }

    public static boolean removeJunkApk(String path) {
        synchronized (junkApkLock) {
            return getJunkApkDao().remove(path);
        }
    }

    public static int getJunkApkCount() {
        synchronized (junkApkLock) {
            return getJunkApkDao().getCount();
        }
    }

    public static List<ProcessModel> getJunkApks() {
        synchronized (junkApkLock) {
            return getJunkApkDao().getAll();
        }
    }

    /**
     * Adds the cache, residual-file and junk-APK counts, each read under its own lock in turn; the
     * task and power-save lists are not included.
     */
    public static int getTotalWhiteListCount() {
        return getCacheCount() + getResidualCount() + getJunkApkCount();
    }
}
