/*
 * Declares the single callback through which one ranking data item is delivered once ready.
 */
package com.alterel.process.abnormaldetection.rankinglist;

public interface AbnormalRankingDataListener {
	public void onDataReady(IAbnormalRankingData rankingData);
}
