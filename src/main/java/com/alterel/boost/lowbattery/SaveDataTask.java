/*
 * Writes a snapshot of pending low-battery records to the database on a background thread. Which
 * records are written depends on whether the mode is open when run executes, not when the task was
 * posted.
 */
package com.alterel.boost.lowbattery;

import com.alterel.dao.AchievementItem;
import com.alterel.dao.DaoFactory;
import com.alterel.dao.LowBatteryModeDao;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;

 class SaveDataTask implements Runnable {

            SaveDataTask(LowBatteryManager owner, ArrayList<AchievementItem> arraylist) {
                this.owner = owner;
                data = arraylist;
            }

            public void run() {
                // While the mode is open, flag 4 items are inserted with saveSorted and flag 2
                // items are updated with updateAll. Null items and any other flag are dropped, and
                // an empty group causes no database call.
                if ( AppSettings.getInstance(MoSecurityApplication.getInstance()).isLowBatteryModelAsusOpened() ) {
                    ArrayList<AchievementItem> newAddDatas = new ArrayList<AchievementItem>();
                    ArrayList<AchievementItem> updateDatas = new ArrayList<AchievementItem>();
                    if (data != null && data.size() > 0) {
                        for (AchievementItem item : data) {
                            if (item != null) {
                                int flag = item.getFlag();
                                // 4: newly added, 2: updated
                                if (flag == 4) {
                                    newAddDatas.add(item);
                                } else if (flag == 2) {
                                    updateDatas.add(item);
                                }
                            }
                        }
                    }

                    LowBatteryModeDao dao;
                    dao = DaoFactory.getLowBatteryModeDao(MoSecurityApplication.getInstance());
                    if (newAddDatas.size() > 0) {
                        dao.saveSorted(newAddDatas);
                    }

                    if (updateDatas.size() > 0) {
                        dao.updateAll(updateDatas);
                    }

                    owner.logSaveState("asynSaveData newAddDatas  ", newAddDatas, null);
                    owner.logSaveState("asynSaveData updateDatas  ", updateDatas, null);
                } else {
                    // While the mode is closed, only type 14 items are inserted, the same type
                    // reportDrainPercent records. Other items in the snapshot are discarded, since
                    // saveDataAsync has already cleared the pending list.
                    LowBatteryModeDao dao;
                    dao = DaoFactory.getLowBatteryModeDao(MoSecurityApplication.getInstance());
                    // Nothing here reads a result from this call.
                    dao.hasRecords(false);

                    if (data != null && data.size() > 0) {
                        ArrayList<AchievementItem> newAddDatas = new ArrayList<AchievementItem>();
                        for (AchievementItem item : data) {
                            if (item != null) {
                                if (item.getType() == 14) {
                                    newAddDatas.add(item);
                                }
                            }
                        }

                        if (newAddDatas.size() > 0) {
                            dao.saveSorted(newAddDatas);
                        }

                        owner.logSaveState("asynSaveData achievementDatas  ", newAddDatas, null);
                    }
                }
            }

            /**
             * owner is used only for logSaveState calls.
             */
            private final LowBatteryManager owner;
            /**
             * A snapshot owned by this task; saveDataAsync passes a fresh copy, so the pending
             * list can change meanwhile.
             */
            final ArrayList<AchievementItem> data;
        }
