/*
 * One ranked app row: name, package, the getStartTime() count, unused days and a mutable status.
 * Comparable lets DataLoadTask order rows with Collections.sort.
 */
package com.alterel.process.abnormaldetection.rankinglist;

interface IAbnormalRankingData
    extends Comparable<IAbnormalRankingData>
{

    public abstract String getAppName();

    public abstract String getPackageName();

    public abstract int getStartTime();

    public abstract IAbnormalRankingData$Status getStatus();

    public abstract int getUnusedDays();

    public abstract boolean isStoppable(boolean flag);

    public abstract void setLastUsedTime(long l);

    public abstract void setStatus(IAbnormalRankingData$Status status);

    public abstract void stopApp(boolean flag);
}
