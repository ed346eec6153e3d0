/*
 * Caches the child views of one ranking row so getChildView can rebind a recycled row without
 * searching for its views again.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder
{

    TextView cornerText;
    final RankingListAdapter adapter;
    ImageView iconView;
    TextView subtitleView;
    TextView titleView;
    TextView usedTimeView;

    ChildViewHolder(RankingListAdapter rankinglistadapter)
    {
        adapter = rankinglistadapter;
    }
}
