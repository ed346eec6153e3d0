/*
 * Wraps one FreqStartRecord as a ranking entry; the constructor captures the package name, the app
 * name from AppNameCache and the start count once. Entries sort by start count, highest first,
 * with ties settled by label, and each entry also keeps a status and a count of whole days since
 * last use.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.root.RootKeeperClient;

/** 异常排行数据项
 */
public final class AbnormalRankingItem implements IAbnormalRankingData {
    private com.alterel.autostarts.core.FreqStartRecord autoStartInfo;
    private String packageName;
    private String label;
    private int rankValue;
    private int elapsedDays;
    /**
     * Never null, because setStatus maps null back to DEFAULT.
     */
    private IAbnormalRankingData$Status status = IAbnormalRankingData$Status.DEFAULT;
    public AbnormalRankingItem(com.alterel.autostarts.core.FreqStartRecord archiveInfo) {
        autoStartInfo = archiveInfo;
        packageName = autoStartInfo.pkgName;
        label = com.alterel.func.cache.AppNameCache.getInstance().getAppName(
                packageName, null);
        rankValue = autoStartInfo.startCount;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getAppName() {
        return label;
    }

    @Override
    public int getStartTime() {
        // Returns the start count captured at construction, not a time.
        return rankValue;
    }

    @Override
    public void setStatus(IAbnormalRankingData$Status status) {
        this.status = null == status ? IAbnormalRankingData$Status.DEFAULT : status;
    }

    @Override
    public IAbnormalRankingData$Status getStatus() {
        return status;
    }

    @Override
    public boolean isStoppable(boolean isRoot) {
    	return SizeFormatter.STATE_STOPPABLE == SizeFormatter.getAppState(MoSecurityApplication.getInstance(), packageName);
    }

    @Override
    public void stopApp(boolean isRoot) {
        if (isRoot) {
        	RootKeeperClient.getInstance().isPermitted(packageName);
        }
    }

    public int compareWithItem(IAbnormalRankingData item) {
        // The other count minus this one gives descending order: with this at 8 and the other at 5
        // the result is -3, so this entry sorts first.
        int result = item.getStartTime() - rankValue;
        if (0 == result) {
            String itemLabel = item.getAppName();
            // Labels are compared only when the other label is non-empty and this one non-null;
            // otherwise a tie stays 0. The other label is the receiver, so equal counts put labels
            // in reverse alphabetical order, ignoring case.
            if (!TextUtils.isEmpty(itemLabel) && null != label) {
                result = itemLabel.compareToIgnoreCase(label);
            }
        }
        return result;
    }

    @Override
    public int compareTo(IAbnormalRankingData another) {
        return compareWithItem((IAbnormalRankingData)another);
    }

    @Override
    public void setLastUsedTime(long timeStamp) {
        if (timeStamp > 0) {
            // Whole days since the stamp, truncated, so a stamp 36 hours old gives 1. A future
            // stamp gives a negative count that is clamped to 0, and a stamp of zero or less also
            // counts as 0.
            elapsedDays = (int) ((System.currentTimeMillis() - timeStamp) / (1000 * 60 * 60 * 24));
            if (elapsedDays < 0) {
                elapsedDays = 0;
            }
        } else {
            elapsedDays = 0;
        }
    }

    @Override
    public int getUnusedDays() {
        return elapsedDays;
    }
}
