package com.alterel.boost.boostengine.adcache;

import android.content.Context;

import com.alterel.boost.R;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.clean.CleanTaskConfig;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.boost.boostengine.process.CleanOptions;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.func.process.ProcessModel;
import com.alterel.functionfragment.JunkItemHolder;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.model.APKModel;
import com.alterel.prefs.AppSettings;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.drarivik.cleaner.bean.JunkInfo;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoostItemUtil {
    /**
     * Builds a list of display items for holder classes.
     * @param selectedOnly True to include only checked junk and APK items.
     * @param checkFeatures True to leave out the processes when memory
     *                      scanning is disabled in the settings.
     * @return A list of objects, mapping the item model to the holder
     *         items required by the display-layer.
     */
    public static ArrayList<JunkItemHolder> buildDisplayItems(boolean selectedOnly, boolean checkFeatures) {
        CacheManager manager = CacheManager.getInstance();

        // Entries are keyed by the same bits used as task flags: 128, 64, 32 and 1. A missing
        // entry leaves its list null.
        AppJunkCache systemCache = (AppJunkCache)manager.getEntry(128);
        ApkRecordList apkList = (ApkRecordList)manager.getEntry(32);
        JunkEntryCache junkList = (JunkEntryCache)manager.getEntry(64);
        ProcessCleanTask procList = (ProcessCleanTask)manager.getEntry(1);

        List<AppJunkInfo> models1 = systemCache != null ? systemCache.getItems() : null;
        List<JunkInfo> models2 = junkList != null ? junkList.getItems() : null;
        List<APKModel> models3 = apkList != null ? apkList.getItems() : null;
        List<ProcessModel> models4 = procList != null ? procList.getItems() : null;

        ArrayList<JunkItemHolder> results = new ArrayList<JunkItemHolder>();
        int groupCount = 0;

        // The header count covers every system-cache and junk item, checked or not, even when
        // selectedOnly is set.
        if (models1 != null && !models1.isEmpty()) {
            groupCount += models1.size();
        }

        if (models2 != null && !models2.isEmpty()) {
            groupCount += models2.size();
        }

        // No header is added when both lists are null or empty.
        if (groupCount > 0) {
            results.add(JunkItemHolder.create(1, groupCount));
        }

        if (models1 != null && !models1.isEmpty()) {
            AppJunkInfo appItem = new AppJunkInfo(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
            appItem.setAppName(MoSecurityApplication.getInstance().getString(R.string.system_cache));
            appItem.setType(0);
            // The child count is the full list size, not the number of kids kept below.
            appItem.setSource(0, models1.size());

            List<AppJunkInfo> kids = new ArrayList<AppJunkInfo>();
            for (AppJunkInfo model: models1) {
                if (selectedOnly && !model.isCheck()) {
                    continue;
                }

                kids.add(model);
                // The group size sums only the kids that are kept, and a single unchecked kid
                // clears the group's check.
                appItem.setSize(appItem.getSize() + model.getSize());
                if (!model.isCheck()) {
                    appItem.setCheck(false);
                }
            }

            // With selectedOnly set and nothing checked, no system-cache row is added.
            if (!kids.isEmpty()) {
                JunkItemHolder model = new JunkItemHolder();
                model.setKind(1);
                model.setGroupIndex(1);
                model.setFileItem(appItem);
                model.setChildren(kids);
                model.setExpanded(false);
                results.add(model);
                Collections.sort(kids);
            }
        }

        if (models2 != null && !models2.isEmpty()) {
            List<JunkItemHolder> kids = new ArrayList<JunkItemHolder>(models2.size());
            for (JunkInfo model: models2) {
                if (selectedOnly && !model.isCheck()) {
                    continue;
                }

                JunkItemHolder model2 = new JunkItemHolder();
                model2.setKind(6);
                model2.setGroupIndex(1);
                model2.setGroupItem(model);
                model2.setExpanded(false);
                kids.add(model2);
            }

            Collections.sort(kids);
            if (!kids.isEmpty()) {
                results.addAll(kids);
            }
        }

        if (models3 != null && !models3.isEmpty()) {
            // The APK header counts all APK records, before selectedOnly filtering.
            results.add(JunkItemHolder.create(3, models3.size()));

            List<JunkItemHolder> kids = new ArrayList<JunkItemHolder>(models3.size());
            for (APKModel model: models3) {
                if (selectedOnly && !model.isCheck()) {
                    continue;
                }

                JunkItemHolder model2 = new JunkItemHolder();
                model2.setKind(7);
                model2.setGroupIndex(3);
                model2.setApkModel(model);
                model2.setExpanded(false);
                kids.add(model2);
            }

            Collections.sort(kids);
            if (!kids.isEmpty()) {
                results.addAll(kids);
            }
        }

        // With checkFeatures set, processes appear only when memory scanning is on in the
        // settings.
        if (models4 != null && !models4.isEmpty()
                && (!checkFeatures || isFeatureEnabled(1))) {
            // 进程加速 GROUP item.
            JunkItemHolder model = JunkItemHolder.create(9
                    , models4.size());
            model.setHidden(true);
            results.add(model);

            List<JunkItemHolder> kids = new ArrayList<JunkItemHolder>(models4.size());
            for (ProcessModel model3: models4) {
                // Only cleanable processes become rows; selectedOnly does not filter them.
                if (model3.isCleanable()) {
                    JunkItemHolder model2 = new JunkItemHolder();
                    model2.setKind(12);
                    model2.setGroupIndex(9);
                    model2.setProcessModel(model3);
                    model2.setExpanded(true);

                    kids.add(model2);
                }
            }

            // Sort the items into a list.
            Collections.sort(kids);
            if (!kids.isEmpty()) {
                results.addAll(kids);
            } else {
                // Removes the hidden header added above, which is still the last element, so an
                // empty process group is never shown.
                results.remove(results.size() - 1);
            }
        }

        return results;
    }
    /**
     * Computes the total size of entries in various caches.
     * @param checkFeatures True to leave out the processes when memory
     *                      scanning is disabled in the settings.
     * @return The total size of the cached items.
     */
    public static long totalSelectedSize(boolean checkFeatures) {
        CacheManager manager = CacheManager.getInstance();
        AppJunkCache systemCache = (AppJunkCache)manager.getEntry(128);
        ApkRecordList apkList = (ApkRecordList)manager.getEntry(32);
        JunkEntryCache junkList = (JunkEntryCache)manager.getEntry(64);
        ProcessCleanTask procList = (ProcessCleanTask)manager.getEntry(1);

        List<AppJunkInfo> models1 = systemCache != null ? systemCache.getItems() : null;
        List<APKModel> models2 = apkList != null ? apkList.getItems() : null;
        List<JunkInfo> models3 = junkList != null ? junkList.getItems() : null;
        List<ProcessModel> models4 = procList != null ? procList.getItems() : null;

        long total = 0;

        // Sums only checked cached items. Processes are filtered only by isCleanable.
        if (models1 != null) {
            for (AppJunkInfo item: models1) {
                if (item.isCheck()) {
                    total += item.getSize();
                }
            }
        }

        if (models2 != null) {
            for (APKModel item: models2) {
                if (item.isCheck()) {
                    total += item.getSize();
                }
            }
        }

        if (models3 != null) {
            for (JunkInfo item: models3) {
                if (item.isCheck()) {
                    total += item.getSize();
                }
            }
        }

        if (models4 != null
                && (!checkFeatures
                || isFeatureEnabled(1))) {
            for (ProcessModel item: models4) {
                if (item.isCleanable()) {
                    total += item.getSize();
                }
            }
        }

        return total;
    }

    /**
     * Lists all running processes, as determined by the scanner, if any.
     * @return A list of ProcessModel items, the running processes, or
     *         null if there is no process entry in the cache.
     */
    public static List<ProcessModel> runningProcesses() {
        CacheManager manager = CacheManager.getInstance();
        ProcessCleanTask list = (ProcessCleanTask)manager.getEntry(1);

        return list != null ? list.getItems() : null;
    }

    /**
     * Creates a new boost request with default parameters.
     * @return A request that can be used to perform the cache cleaning.
     */
    public static ScanEngine createBoostRequest() {
        MoSecurityApplication app = MoSecurityApplication.getInstance();

        CleanOptions procParams = new CleanOptions();
        procParams.enabled = true;

        // Build parameters for this engine.
        ScanParams params = new ScanParams();
        // 225 is 128 | 64 | 32 | 1, which covers every cache this class reads.
        params.flags = 225;
        // Process options are keyed by flag 1.
        params.params.put(1, procParams);

        // Make a request with these parameters.
        params.flags = adjustFlags(params.flags);
        return new ScanEngine(app, params);
    }

    /**
     * Determines whether the boost can use the current cache contents.
     * @return False if any checked entry is flagged, or is enabled in the
     *         settings but not yet ready; true otherwise.
     */
    public static boolean canStartBoost() {
        CacheManager manager = CacheManager.getInstance();

        // Entry 64 is not checked here. A flag set on an entry blocks the boost, and an enabled
        // feature also needs its entry to be ready. Entry 128 always counts as enabled.
        int[] caches = new int[] {
                128,
                32,
                1
        };

        for (int i = 0; i < caches.length; ++i) {
            if (manager.hasFlag(caches[i])
                    || (BoostItemUtil.isFeatureEnabled(caches[i])
                    && !manager.isEntryReady(caches[i]))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Determines whether a particular feature is enabled.
     * @param flag The feature state to check.
     * @return True if it is enabled, false if it is suppressed.
     */
    private static boolean isFeatureEnabled(int flag) {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        AppSettings settings;

        switch (flag) {
            case 32:
                settings = AppSettings.getInstance(context);
                return settings.isApkJunkScanSwitch();

            case 1:
                settings = AppSettings.getInstance(context);
                return settings.isMemoryScanEnabled();

            // Any flag other than 32 and 1 counts as enabled.
            default:
                break;
        }

        return true;
    }

    /**
     * Clears the flags of features that are disabled in the settings.
     * @param flags The flags to filter.
     * @return The input flags, but with some flags unset.
     */
    private static int adjustFlags(int flags) {
        // Example: 225 becomes 193 when the APK switch is off, and 192 when memory scanning is off
        // as well.
        if ((flags & 32) != 0 && !isFeatureEnabled(32)) {
            flags = mergeFlags(flags, 32);
        }
        if ((flags & 1) != 0 && !isFeatureEnabled(1)) {
            flags = mergeFlags(flags, 1);
        }

        return flags;
    }

    /**
     * Creates a cleaning task, either for a single item or for the given
     * feature flags.
     * @param all Whether to clean all features, or just the 'flags'
     *            features specified below.
     * @param flags The flags to enable.
     * @param model The item to clean, or null.
     * @return A CleanTaskRunner to execute the clean request.
     */
    public static CleanTaskRunner createRequest(boolean all, int flags, JunkItemHolder model) {
        final MoSecurityApplication app = MoSecurityApplication.getInstance();
        CleanTaskConfig params = new CleanTaskConfig();

        // A non-null model takes precedence over all and flags. Its file item is tried first, then
        // the APK model, then the process. If it has none of these, flags keeps the value
        // CleanTaskConfig gives it.
        if (model != null) {
            if (model.getFileItem() != null) {
                params.flags = 128;

                CleanRequest request = new CleanRequest();
                request.junkList = new ArrayList<AppJunkInfo>();
                request.junkList.add(model.getFileItem());
                params.extras.put(128, request);
            } else if (model.getApkModel() != null) {
                // adjustFlags still runs later, so a single-APK or single-process request drops to
                // 0 when that feature is off in the settings.
                params.flags = 32;

                PathCleanParams request = new PathCleanParams();
                // scanType 0 makes PathCleanTask read the APK cache and delete only this APK.
                request.scanType = 0;
                request.apkList = new ArrayList<APKModel>();
                request.apkList.add(model.getApkModel());
                params.extras.put(32, request);
            } else if (model.getProcessModel() != null) {
                params.flags = 1;

                com.alterel.boost.boostengine.process.CleanRequest request = new com.alterel.boost.boostengine.process.CleanRequest();
                request.processes = new ArrayList<ProcessModel>();
                request.processes.add(model.getProcessModel());
                params.extras.put(1, request);
            }
        } else if (all) {
            // Create a boost task for this cache.
            params.flags = 225;
        } else {
            // Enable only the features specified.
            params.flags = flags;
        }

        // Filter out any features disabled in the settings
        params.flags = adjustFlags(params.flags);

        // Create and return a cleaning task.
        return new CleanTaskRunner(app, params);
    }
    private static int mergeFlags(int target, int flags) {
        // ~((~t) ^ f) equals t ^ f, so this toggles the bits in flags. Callers pass a bit only
        // when it is set, which clears it.
        target = ~((~target) ^ flags);
        return target;
    }
}
