/*
 * Background job that reads low-battery records since a given time for a given type and hands them
 * to a callback. When the query yields null or nothing, it builds one placeholder record instead.
 * As a result, the callback never receives an empty or null list.
 */
package com.alterel.boost.lowbattery;

import com.alterel.dao.AchievementItem;
import com.alterel.dao.DaoFactory;
import com.alterel.dao.LowBatteryModeDao;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

 class LoadDataTask implements Runnable {

            LoadDataTask(LowBatteryManager owner, long time, int type, LoadCallback callback) {
                this.owner = owner;
                since = time;
                this.type = type;
                this.callback = callback;
            }

            public void run()
            {
                LowBatteryModeDao lowBatteryModeDao;
                lowBatteryModeDao = DaoFactory.getLowBatteryModeDao(MoSecurityApplication.getInstance());
                List<AchievementItem> lowBatteryModeData = lowBatteryModeDao.queryRecords(false, since, type);
                // init data if contains no data
                if (lowBatteryModeData == null || lowBatteryModeData.size() <= 0) {
                    // The placeholder depends on whether the mode is open right now. If open, it
                    // gets type 12 with the last start time and is also queued in the owner's
                    // pending records; otherwise it gets type 11 with no time set.
                    boolean isModeOpened = AppSettings.getInstance(MoSecurityApplication.getInstance()).isLowBatteryModelAsusOpened();
                    lowBatteryModeData = new ArrayList<AchievementItem>();
                    AchievementItem item = new AchievementItem();
                    if (isModeOpened) {
                        item.setType(12);
                        item.setTime(AppSettings.getInstance(MoSecurityApplication.getInstance()).getLastAsusLowBatteryModeStartTime());
                        owner.addSaveData(item);
                    } else {
                        item.setType(11);
                    }
                    lowBatteryModeData.add(item);
                }
                // The callback runs on whichever thread executes this task; loadDataAsync posts it
                // to BackgroundThread.
                callback.onDataLoaded(lowBatteryModeData);
                owner.logSaveState("loadDataBase  lowBatteryModeData  ", lowBatteryModeData, null);
            }

            private final LowBatteryManager owner;
            private final long since;
            private final int type;
            private final LoadCallback callback;
        }
