/*
 * Row cache pairing its RankingListAdapter with a TextView that is assigned after construction.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.widget.TextView;

class AbnormalRankingViewHolder {
	final RankingListAdapter rowItem;
	TextView textView;

	AbnormalRankingViewHolder(final RankingListAdapter rowItem) {
		this.rowItem = rowItem;
	}
}
