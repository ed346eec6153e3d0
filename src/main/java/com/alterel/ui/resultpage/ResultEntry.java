/*
 * Mutable data for one entry on a result page, holding counts, display texts, an action and
 * category string, and sub-items.
 */
package com.alterel.ui.resultpage;

import com.alterel.ui.resultpage.lite.ResultList;

import java.util.List;

public class ResultEntry {
    public int count, state, maxCount, order;
    public boolean selected;
    public long timestamp;

    public CharSequence title, summary, detailText, buttonText;
    public CharSequence hintText, footerText;
    /** The freed amount named in the share summary. */
    public CharSequence shareText;

    public String action;
    public String category;
    public List<ResultList> items;
    public boolean expanded;
    public boolean visible;
    public boolean checked;

    /**
     * Only visible starts true; the other flags and state start false or 0, and the references not
     * set here stay null.
     */
    public ResultEntry() {
        checked = false;
        state = 0;
        expanded = false;
        visible = true;
        selected = false;
    }
}
