/*
 * Plain holder of filter settings in public mutable fields. enabled, locked and hidden default to
 * false, type defaults to 0 and the three string lists to null, so readers must check the lists
 * before use.
 */
package com.alterel.ui.resultpage.lite;

import java.util.List;

public class ResultFilterConfig {

    public boolean enabled = false;
    public int memoryPercent;
    public int type = 0;
    public int level;
    public int flags;
    public List<String> includeList = null;
    public List<String> excludeList = null;
    public List<String> pathList = null;
    public boolean locked = false;
    public boolean hidden = false;
    public boolean checked;
}
