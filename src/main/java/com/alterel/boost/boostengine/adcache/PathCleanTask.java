/*
 * Deletes files recorded in the cache and then refreshes that cache entry. The constructor picks
 * the APK entry or the junk entry by scanType and fills pendingItems with either one given APK or
 * every checked record. execute builds batches through BatchBuilder, which reads pendingItems
 * through ListItemSource. It runs each batch as a DeleteTask on a fixed pool and waits for all of
 * them. Then it updates or prunes the cache entry and calls onFinished. The callback field is
 * stored before any batch is queued.
 */
package com.alterel.boost.boostengine.adcache;

import android.content.Context;
import android.os.Environment;

import com.alterel.boost.boostengine.cache.CacheEntry;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.clean.CleanTask;
import com.alterel.boost.boostengine.clean.TaskCallback;
import com.alterel.base.SizeFormatter;
import com.alterel.model.APKModel;
import com.drarivik.cleaner.bean.JunkInfo;
import com.drarivik.cleaner.bean.JunkInfoBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PathCleanTask extends CleanTask<PathCleanParams> {
    /**
     * Computed once per class load and shared by every task.
     */
    private static final int threadCount = SizeFormatter.getThreadCount();

    private CacheEntry dataSource;
    private APKModel singleApk;
    ArrayList<JunkInfoBase> pendingItems;
    PathSource itemSource;
    /**
     * singleThread gives a one-thread pool and also makes BatchBuilder skip sorting entries by
     * path. Neither flag is changed in this class.
     */
    boolean sortEnabled, singleThread;
    TaskCallback callback;

    @Override
    public int getTaskId() {
        // Matches the 32 flag under which BoostItemUtil.createRequest stores PathCleanParams and
        // the cache key of the APK entry.
        return 32;
    }

    public PathCleanTask(Context context, PathCleanParams data) {
        super(context, data);

        dataSource = null;
        singleApk = null;
        pendingItems = new ArrayList();
        itemSource = new ListItemSource(this);
        sortEnabled = false;
        singleThread = false;

        if (data.scanType == 0) {
            dataSource = (ApkRecordList)CacheManager.getInstance().getEntry(32);
            // singleApk不为空代表只删除这一个apk文件，否则删除缓存记录中勾选的所有项
            if (data.apkList != null && !data.apkList.isEmpty()) {
                // Only the first APK is used. Because singleApk is set, execute later updates just
                // this record instead of pruning the entry.
                singleApk = data.apkList.get(0);
                pendingItems.add(singleApk);
            }
            else {
                List<APKModel> models = dataSource != null ? dataSource.getItems() : null;

                // 从缓存记录中取得需要删除的项，也就是勾选上了的记录。
                if (models != null) {
                    for (APKModel model: models) {
                        if (model.isChecked()) {
                            pendingItems.add(model);
                        }
                    }
                }
            }
        }
        else {
            // Every scanType other than 0 reads from the junk entry cache, so ListItemSource must
            // cast these items to JunkInfo.
            dataSource = (JunkEntryCache)CacheManager.getInstance().getEntry(64);
            List<JunkInfo> models = dataSource != null ? dataSource.getItems() : null;

            // 从缓存记录中取得需要删除的项，也就是勾选上了的记录。
            if (models != null) {
                for (JunkInfo model: models) {
                    if (model.isCheck()) {
                        pendingItems.add(model);
                    }
                }
            }
        }
    }

    @Override
    public void execute(TaskCallback callback) {
        SizeFormatter.log("PathCleanTask");
        BatchBuilder builder = new BatchBuilder(this);
        ExecutorService pool = null;
        this.callback = callback;


        try {
            // A fixed pool of threadCount threads, or of one thread when singleThread is set.
            // Batches queue up if they outnumber the threads.
            pool = Executors.newFixedThreadPool(singleThread ? 1 : threadCount);

            assert pool != null;
            while (true) {
                DeleteTask deleter = builder.nextBatch();
                if (deleter == null) {
                    break;
                }

                pool.execute(deleter);
            }
        } finally {
            // Runs even if queueing throws. The unbounded wait holds back the cache refresh and
            // onFinished until every queued DeleteTask has finished, unless interrupted.
            pool.shutdown();
            try {
                pool.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Skipped when the cache had no entry for this type. Otherwise one APK record is
            // updated, or the whole entry is pruned.
            if (dataSource != null) {
                if (singleApk != null) {
                    dataSource.update(singleApk);
                }
                else {
                    dataSource.prune();
                }
            }
            // Reported last, after the cache refresh, even while an exception is propagating.
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * Absolute path of external storage, read once at class load.
     */
    static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
}
