/*
 * Plain holder of summary settings: an enabled flag defaulting to false, a count and a list of
 * names defaulting to null.
 */
package com.alterel.ui.resultpage.lite;

import java.util.List;

public class ResultSummaryConfig {

    public boolean enabled = false;
    public int count;
    public List<String> names = null;
}
