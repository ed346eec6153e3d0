package com.alterel.dao;

import com.alterel.model.AppInfo;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;
import java.util.Map;

/**
 * Read access to the recorded app usage (last open time, open count, total open time per
 * package) kept by AppInfoDao, for code that only reads it. Without the application every answer
 * is null.
 */
public class AppUsageStore {

    /**
     * Every recorded app, keyed by package name.
     */
    public static Map<String, AppInfo> getAppInfoMap() {
        AppInfoDao dao = getDao();
        return dao != null ? dao.getAll() : null;
    }

    public static Map<String, AppInfo> getAppInfos() {
        return getAppInfoMap();
    }

    /**
     * Apps opened since the given time (ms), at most limit of them (all when limit is 0 or less).
     */
    public static List<AppInfo> getUsedApps(long since, int limit) {
        AppInfoDao dao = getDao();
        return dao != null ? dao.getSince(since, limit) : null;
    }

    private static AppInfoDao getDao() {
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        return app != null ? AppInfoDao.getInstance(app.getApplicationContext()) : null;
    }
}
