/*
 * Row click handler that hands its item to the adapter's current listener. The listener is read at
 * click time, so clicks after release do nothing.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.view.View;

class ItemClickListener
    implements android.view.View.OnClickListener
{

    final RankingListAdapter adapter;
    final IAbnormalRankingData data;

    ItemClickListener(RankingListAdapter rankinglistadapter, IAbnormalRankingData iabnormalrankingdata)
    {
        adapter = rankinglistadapter;
        data = iabnormalrankingdata;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.itemClickListener != null)
        {
            adapter.itemClickListener.onDataReady(data);
        }
    }
}
