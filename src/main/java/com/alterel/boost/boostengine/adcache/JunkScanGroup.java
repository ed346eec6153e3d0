/*
 * A plain holder for one group of scan results: its paths, a count, the related AppJunkInfo and a
 * checked flag.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.util.PathScanEntry;
import com.drarivik.cleaner.bean.AppJunkInfo;

import java.util.List;

/**
 * 扫描结果分组.
 */
class JunkScanGroup extends PathScanEntry {
    public List<String> paths;
    public int count;
    public AppJunkInfo junkInfo;
    public boolean checked;
}
