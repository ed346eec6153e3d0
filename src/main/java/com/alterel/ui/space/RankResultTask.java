/*
 * Carries one scan result (the rank string plus read and write speeds) to the background thread,
 * where run passes it with the adapter's callback to the collector's processRankResult.
 */
package com.alterel.ui.space;

class RankResultTask implements Runnable {
    final RankCallbackAdapter owner;
    final String rankData;
    final String readSpeed;
    final String writeSpeed;
    
    RankResultTask(final RankCallbackAdapter owner
            , final String rankData
            , final String readSpeed
            , final String writeSpeed) {
        this.owner = owner;
        this.rankData = rankData;
        this.readSpeed = readSpeed;
        this.writeSpeed = writeSpeed;
    }

    @Override
    public void run() {
        owner.owner.processRankResult(rankData, readSpeed, writeSpeed, owner.callback);
    }
}
