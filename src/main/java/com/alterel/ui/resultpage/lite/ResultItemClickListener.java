package com.alterel.ui.resultpage.lite;

import com.alterel.ui.resultpage.item.ResultItemBase;

/**
 * Told when a row of a result page is tapped; the row's posId says what it offers.
 */
public interface ResultItemClickListener {
    void onItemClick(ResultItemBase item);
}
