/*
 * Holds ranking items in insertion order together with the statistics window they cover. The
 * window ends when the list is constructed and reaches back by
 * AbnormalRankingHelper.getStatisticsPeriodMillis(); adding items never moves it.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import com.alterel.process.abnormaldetection.AbnormalRankingHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 异常排行数据列表.
 */
final class AbnormalRankingList {
    private long startTime;
    private long endTime;
    private final List<IAbnormalRankingData> items = new ArrayList<IAbnormalRankingData>();

    public AbnormalRankingList() {
        this.endTime = System.currentTimeMillis();
        this.startTime = endTime - AbnormalRankingHelper.getStatisticsPeriodMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void addItem(IAbnormalRankingData item) {
        items.add(item);
    }

    public IAbnormalRankingData getItem(final int index) {
        // An out-of-range index, which is any index when the list is empty, returns null instead
        // of throwing.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public int getSize() {
        return items.size();
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Iterates the backing list directly, so adding or clearing items mid-iteration makes the
     * iterator throw ConcurrentModificationException.
     */
    public Iterator<IAbnormalRankingData> itemIterator() {
        return items.iterator();
    }
}
