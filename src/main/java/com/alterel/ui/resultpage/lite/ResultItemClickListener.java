package com.alterel.ui.resultpage.lite;

/**
 * Told when a row of a result page is tapped; the row's posId says what it offers.
 */
public interface ResultItemClickListener extends ItemSelectListener {
}
