package com.alterel.autostarts.core;

import android.database.Cursor;

import com.alterel.func.process.ProcessKiller;
import com.alterel.process.abnormaldetection.AbnormalIgnoreManager;
import com.alterel.process.abnormaldetection.AbnormalRankingHelper;
import com.alterel.process.abnormaldetection.RankingNotifyScheduler;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IpcService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The autostart service hosted by IpcServiceManager: the apps that started themselves at least
 * MIN_STARTS times in the ranking window (from FreqStartDatabase), most starts first; stopping
 * them; the abnormal-app ignore list; and the periodic ranking notice of those records.
 */
public class AutostartService extends IAutostartService.Stub implements IpcService {

    static final int MIN_STARTS = 3;

    /** Posts the periodic ranking notice of the start records. */
    final RankingNotifyScheduler rankingScheduler = new RankingNotifyScheduler();

    /**
     * Opens the records now, so that the first query does not wait for it, and schedules the
     * ranking notice.
     */
    @Override
    public void start() {
        FreqStartDatabase.getInstance().getDatabase();
        if (AbnormalRankingHelper.isRankingSupported()) {
            rankingScheduler.start();
            rankingScheduler.schedule();
        }
    }

    @Override
    public void stop() {
        FreqStartDatabase.getInstance().close();
    }

    @Override
    public List<FreqStartApp> getFreqStartApps() {
        List<FreqStartApp> apps = new ArrayList<FreqStartApp>();
        Cursor cursor = FreqStartDatabase.getInstance().getDatabase().rawQuery(
                "SELECT pkgname, COUNT(*), MIN(time), MAX(time) FROM " + FreqStartDatabase.TABLE
                        + " GROUP BY pkgname HAVING COUNT(*)>=CAST(? AS INTEGER)",
                new String[] {String.valueOf(MIN_STARTS)});
        try {
            while (cursor.moveToNext()) {
                FreqStartApp app = new FreqStartApp();
                app.pkgName = cursor.getString(0);
                app.totalCount = cursor.getInt(1);
                app.firstTime = cursor.getLong(2);
                app.lastTime = cursor.getLong(3);
                apps.add(app);
            }
        } finally {
            cursor.close();
        }
        Collections.sort(apps);
        return apps;
    }

    @Override
    public void onFreqStartAppHandled(String packageName) {
        clearFreqStart(packageName);
    }

    @Override
    public void clearFreqStart(String packageName) {
        FreqStartDatabase.getInstance().getDatabase().delete(FreqStartDatabase.TABLE, "pkgname=?",
                new String[] {packageName});
    }

    @Override
    public byte handleAbnormalIgnore(byte action, byte type, String key) {
        return AbnormalIgnoreManager.checkIgnore(action, type, key);
    }

    @Override
    public void stopApp(String packageName) {
        ProcessKiller.killBackgroundProcess(packageName);
        onFreqStartAppHandled(packageName);
    }

    @Override
    public void stopAll() {
        for (FreqStartApp app : getFreqStartApps()) {
            stopApp(app.pkgName);
        }
    }
}
