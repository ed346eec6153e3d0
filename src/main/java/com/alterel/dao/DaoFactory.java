package com.alterel.dao;

import android.content.Context;

/**
 * Hands out one instance of each DAO per process, created on first use with the application
 * context, so every caller shares the same open database helper.
 */
public class DaoFactory {

    private static LowBatteryModeDao lowBatteryModeDao = null;
    private static TaskWhiteListDAO taskWhiteListDao = null;
    private static PowerSaveWhiteListDAO powerSaveWhiteListDao = null;
    private static CacheWhiteListDAO cacheWhiteListDao = null;
    private static ResidualFileWhiteListDAO residualFileWhiteListDao = null;
    private static JunkApkWhiteListDAO junkApkWhiteListDao = null;
    private static JunkLockedDaoImp junkLockedDao = null;

    public static synchronized LowBatteryModeDao getLowBatteryModeDao(Context context) {
        if (lowBatteryModeDao == null) {
            lowBatteryModeDao = new LowBatteryModeDao(context.getApplicationContext());
        }
        return lowBatteryModeDao;
    }

    public static synchronized TaskWhiteListDAO getTaskWhiteListDAO(Context context) {
        if (taskWhiteListDao == null) {
            taskWhiteListDao = new TaskWhiteListDAO(context.getApplicationContext());
        }
        return taskWhiteListDao;
    }

    public static synchronized PowerSaveWhiteListDAO getPowerSaveWhiteListDAO(Context context) {
        if (powerSaveWhiteListDao == null) {
            powerSaveWhiteListDao = new PowerSaveWhiteListDAO(context.getApplicationContext());
        }
        return powerSaveWhiteListDao;
    }

    public static synchronized CacheWhiteListDAO getCacheWhiteListDAO(Context context) {
        if (cacheWhiteListDao == null) {
            cacheWhiteListDao = new CacheWhiteListDAO(context.getApplicationContext());
        }
        return cacheWhiteListDao;
    }

    public static synchronized ResidualFileWhiteListDAO getResidualFileWhiteListDAO(Context context) {
        if (residualFileWhiteListDao == null) {
            residualFileWhiteListDao = new ResidualFileWhiteListDAO(context.getApplicationContext());
        }
        return residualFileWhiteListDao;
    }

    public static synchronized JunkApkWhiteListDAO getJunkApkWhiteListDAO(Context context) {
        if (junkApkWhiteListDao == null) {
            junkApkWhiteListDao = new JunkApkWhiteListDAO(context.getApplicationContext());
        }
        return junkApkWhiteListDao;
    }

    public static synchronized JunkLockedDaoImp getJunkLockedDao(Context context) {
        if (junkLockedDao == null) {
            junkLockedDao = new JunkLockedDaoImp(context.getApplicationContext());
        }
        return junkLockedDao;
    }
}
