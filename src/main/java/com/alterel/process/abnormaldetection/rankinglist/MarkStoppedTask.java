/*
 * Runnable that calls stopApp(true) on its item; stopItem posts it to BackgroundThread in disable
 * mode.
 */
package com.alterel.process.abnormaldetection.rankinglist;

class MarkStoppedTask
    implements Runnable
{

    final AbnormalRankingActivity activity;
    final IAbnormalRankingData data;

    MarkStoppedTask(AbnormalRankingActivity abnormalrankingactivity, IAbnormalRankingData iabnormalrankingdata)
    {
        activity = abnormalrankingactivity;
        data = iabnormalrankingdata;
    }

    @Override
    public void run()
    {
        data.stopApp(true);
    }
}
