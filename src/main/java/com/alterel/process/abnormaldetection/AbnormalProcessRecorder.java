/*
 * Classifies CPU-heavy processes into numeric result codes and keeps them for later sorted
 * retrieval. addProcess chooses one of two classifiers depending on a SizeFormatter package flag,
 * then stores the process and its code in a ProcessResult. getSortedResults orders that list by
 * code using ResultComparator. Both classifiers fill in a ProcessDetail parsed from the cloud CPU
 * name when usage is high, then go through the same age, history and installed-app checks. Results
 * accumulate until clearResults.
 */
package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.cleancloud.CpuInfoDetail;
import com.alterel.cleancloud.CpuNameInfo;
import com.alterel.dao.StartTimeDao;
import com.alterel.func.cache.CpuOptionHistoryCache;
import com.alterel.func.cache.InstalledAppCache;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.func.process.ProcessDetail;
import com.alterel.prefs.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AbnormalProcessRecorder {
    /**
     * Shared result list; getSortedResults sorts and returns this same list rather than a copy.
     */
    private List<ProcessResult> results = null;
    private Context context;

    public AbnormalProcessRecorder(Context context) {
        this.context = context;
        results = new ArrayList<ProcessResult>();
    }

    /**
     * Sorts in place by ascending type code, so lower codes come first: 1 before 4 before 6.
     */
    public List<ProcessResult> getSortedResults() {
        if (results.size() > 0) {
            ResultComparator comparator = new ResultComparator(this);
            Collections.sort(results, comparator);
        }
        return results;
    }

    /**
     * Returns the code and stores it only for a process that has a package name; any other input
     * returns 2 and is not stored.
     */
    public int addProcess(ExpensiveApp process) {
        int result;

        if (process != null && process.getAppInfo() != null
                && !TextUtils.isEmpty(process.getAppInfo().pkgName)) {
            // Packages without the SizeFormatter flag go through classifyFirstSeen; flagged ones
            // go through classifySeen.
            if (!SizeFormatter.hasPackageFlag(SizeFormatter.queryPackageFlags(context, process.getAppInfo().pkgName))) {
                result = classifyFirstSeen(process);
            } else {
                result = classifySeen(process);
            }
            ProcessResult processResult = new ProcessResult();
            processResult.process = process;
            processResult.type = result;
            results.add(processResult);
        } else {
            result = 2;
        }

        return result;
    }

    /**
     * Codes, tested in order: 0 without app info; 6 when the CPU info marks the process ignored; 1
     * when it was first seen at least 3 days ago and the CPU-abnormal option is on; 4 when the
     * option history has at least 3 entries in the last 48 hours; 2 when the package is not
     * installed or its history count is under 2; otherwise 3.
     */
    private int classifyFirstSeen(ExpensiveApp processInfo) {
        int result = 3;
        boolean ignored = false;
        if (processInfo == null || processInfo.getAppInfo() == null) {
            result = 0;
        } else {
            if (processInfo.getCpuInfo() != null) {
                CpuInfoDetail cpuInfoDetail = processInfo.getCpuInfo();
                boolean highCpu = cpuInfoDetail.highCpu;
                ignored = cpuInfoDetail.ignored;

                if (highCpu) {
                    // Detail is only parsed for high-CPU processes.
                    fillDetail(processInfo);
                    // The outcome of this check is not used
                    if (processInfo.getDetail() != null && TextUtils.isEmpty(processInfo.getDetail().title)
                            && !SizeFormatter.allowEmptyDetail(context)) {
                    }
                }
            }

            if (ignored) {
                result = 6;
            } else {
                // Check if first seen days is over threshold
                if (daysSinceFirstSeen(processInfo) >= 3L
                        && AppSettings.getInstance(context).isCpuAbnormalOp()) {
                    result = 1;
                } else {
                    // Check if optimize frequency is over threshold
                    if (countRecentStarts(processInfo) >= 3) {
                        result = 4;
                    } else {
                        // Check installed-app list and optimization history
                        if (!isInAppList(processInfo.getAppInfo().pkgName)
                                || CpuOptionHistoryCache.getInstance().getCount(processInfo.getAppInfo().pkgName) < 2) {
                            result = 2;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same cascade as classifyFirstSeen, except the first check differs. Instead of returning 6
     * for ignored entries, it returns 5 when a high-CPU process has a detail title or an empty
     * detail is allowed.
     */
    private int classifySeen(ExpensiveApp processInfo) {
        int result = 3;
        boolean showInNotificationAnyway = false;
        if (processInfo == null || processInfo.getAppInfo() == null) {
            result = 0;
        } else {
            if (processInfo.getCpuInfo() != null) {
                boolean highCpu = processInfo.getCpuInfo().highCpu;
                if (highCpu) {
                    fillDetail(processInfo);
                    showInNotificationAnyway = processInfo.getDetail() != null
                            && (!TextUtils.isEmpty(processInfo.getDetail().title) || SizeFormatter.allowEmptyDetail(context));
                }
            }

            if (showInNotificationAnyway) {
                result = 5;
            } else {
                // Check if first seen days is over threshold
                if (daysSinceFirstSeen(processInfo) >= 3L
                        && AppSettings.getInstance(context).isCpuAbnormalOp()) {
                    result = 1;
                } else {
                    // Check if optimize frequency is over threshold
                    if (countRecentStarts(processInfo) >= 3) {
                        result = 4;
                    } else {
                        // Check installed-app list and optimization history
                        if (!isInAppList(processInfo.getAppInfo().pkgName)
                                || CpuOptionHistoryCache.getInstance().getCount(processInfo.getAppInfo().pkgName) < 2) {
                            result = 2;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Parses the detail once; an existing detail is kept as it is.
     */
    private void fillDetail(ExpensiveApp processInfo) {

        if (processInfo == null) {
            return;
        }

        // Check if meta-data is already filled
        if (processInfo.getDetail() != null) {
            return;
        }

        // The detail is attached before the remaining checks. A process without CPU info or a
        // package name therefore still gets an empty detail and is not parsed again later.
        ProcessDetail detail = new ProcessDetail(Objects.requireNonNull(processInfo));
        processInfo.setDetail(detail);

        if (processInfo.getCpuInfo() == null) {
            return;
        }

        // Check if we have pkg name
        if (processInfo.getAppInfo() == null || TextUtils.isEmpty(processInfo.getAppInfo().pkgName)) {
            return;
        }

        CpuInfoDetail cpuDetail = processInfo.getCpuInfo();
        if (cpuDetail != null) {
            CpuNameInfo nameInfo = cpuDetail.nameInfo;

            if (nameInfo == null || TextUtils.isEmpty(nameInfo.rawName)) {
                return;
            }

            String tmp = nameInfo.rawName;
            if (TextUtils.isEmpty(tmp)) {
                return;
            }

            // The raw name is split at the first token: "Sync#*#Runs often" gives title "Sync" and
            // summary "Runs often", "abc#*#" sets only the title, and "#*#x" sets only the
            // summary. A name without the token becomes the whole title.
            final String token = "#*#";
            if (tmp.contains(token)) {
                int pos = tmp.indexOf(token);
                if (pos < tmp.length()) {
                    String title = tmp.substring(0, pos);
                    if (!TextUtils.isEmpty(title)) {
                        detail.title = title;
                    }
                }
                if (pos + token.length() < tmp.length()) {
                    String summary = tmp.substring(pos + token.length());
                    if (!TextUtils.isEmpty(summary)) {
                        detail.summary = summary;
                    }
                }
            } else {
                detail.title = tmp;
            }
        }
    }

    private long daysSinceFirstSeen(ExpensiveApp processInfo) {
        long firstSeen = StartTimeDao.getInstance(context).getFirstSeen(processInfo.getAppInfo().pkgName);
        long now = System.currentTimeMillis();
        long daysSinceFirstSeen = 0;
        // A first-seen time of 0 counts as 0 days; otherwise the difference is truncated to whole
        // days, so 3.9 days counts as 3.
        if (firstSeen != 0L) {
            long diff = now - firstSeen;
            daysSinceFirstSeen = (int) (diff / (1000 * 60 * 60 * 24));
        }
        return daysSinceFirstSeen;
    }

    private int countRecentStarts(ExpensiveApp processInfo) {
        long now = System.currentTimeMillis();
        // Last 48 hours
        long since = now - 172800000L;
        return CpuOptionHistoryCache.getInstance().getCountInRange(processInfo.getAppInfo().pkgName, since, now);
    }

    private boolean isInAppList(String pkgName) {
        boolean result = false;
        if (!TextUtils.isEmpty(pkgName)) {
            // An empty package name is treated as not installed.
            result = InstalledAppCache.getInstance().getPackageNames(context.getPackageManager(), false).contains(pkgName);
        }
        return result;
    }

    public void clearResults() {
        if (results != null) {
            results.clear();
        }
    }

}
