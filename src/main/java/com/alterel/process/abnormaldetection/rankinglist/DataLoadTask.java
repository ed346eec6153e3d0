/*
 * Loads start records from the database, ranks them, and keeps those with startCount above 5 as
 * sorted AbnormalRankingItem rows. It then fills last open times and stats on the activity and
 * signals the handler. It runs on loadData's thread and writes the activity's fields directly.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import com.alterel.autostarts.core.FreqStartRecord;
import com.alterel.process.abnormaldetection.AbnormalRankingHelper;
import com.alterel.process.abnormaldetection.AbnormalFreqStartManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

    final class DataLoadTask
        implements Runnable
    {

        final AbnormalRankingActivity activity;

        DataLoadTask(AbnormalRankingActivity abnormalrankingactivity)
        {
            activity = abnormalrankingactivity;
        }

        @Override
        public void run()
        {
            List<FreqStartRecord> list = AbnormalFreqStartManager.rankTopApps(AbnormalFreqStartManager.loadFreqStartFromDb());
            if (list != null && !list.isEmpty())
            {
                // A new list is made only for a non-empty ranking; an empty one leaves dataList as
                // it was.
                activity.dataList = new ArrayList<IAbnormalRankingData>();
                int i = 0;
                for (FreqStartRecord record : list)
                {
                    // Counts 6, 4 and 9, for example, keep two rows, and the total i becomes 15.
                    if (record != null && record.startCount > 5)
                    {
                        i += record.startCount;
                        IAbnormalRankingData iabnormalrankingdata = new AbnormalRankingItem(record);
                        // Uses the same rule as onDataReady: rows rejected by isStoppable start as
                        // UNHANDLED.
                        if (!iabnormalrankingdata.isStoppable(activity.isDisableMode))
                        {
                            iabnormalrankingdata.setStatus(IAbnormalRankingData$Status.UNHANDLED);
                        }
                        activity.dataList.add(iabnormalrankingdata);
                    }
                }
                // The order comes from the items' compareTo. fillLastOpenTimes runs only once the
                // list is complete.
                Collections.sort(activity.dataList);
                activity.fillLastOpenTimes();
                activity.statsReporter.setDay(AbnormalRankingHelper.getStatisticsPeriodDays());
                activity.statsReporter.setAllStartNum(i);
                // report the first three entries of the sorted list
                int rank = 0;
                for (Iterator iterator = activity.dataList.iterator(); iterator.hasNext();)
                {
                    IAbnormalRankingData iabnormalrankingdata = (IAbnormalRankingData)iterator.next();
                    String s = iabnormalrankingdata.getPackageName();
                    int count = iabnormalrankingdata.getStartTime();
                    // Ranks 0, 1 and 2 go to setApp1, setApp2 and setApp3, and the loop stops
                    // after the third.
                    if (rank == 0)
                    {
                        activity.statsReporter.setApp1(s, count);
                    } else
                    {
                        if (rank != 1)
                        {
                            if (rank == 2)
                            {
                                activity.statsReporter.setApp3(s, count);
                            }
                            break;
                        }
                        activity.statsReporter.setApp2(s, count);
                    }
                    rank++;
                }
                // Set even when no record passed the threshold and the list is empty.
                activity.dataLoaded = true;
                activity.setLoadingState(false);
                activity.handler.sendEmptyMessage(3);
                return;
            }
            // Both paths hide the loading state first and then send message 3, so the handler sees
            // them in that order.
            activity.setLoadingState(false);
            activity.handler.sendEmptyMessage(3);
        }
    }
