/*
 * Input for ScanEngine: flag bits pick the items, mode becomes the scan mode, and params holds
 * per-mode CleanOptions keyed by 1 or 16.
 */
package com.alterel.boost.boostengine.scan;

import common.collection.CacheMap;

import java.util.Map;

/**
 * 调用ScanEngine来执行一次扫描使用的参数对象。
 *
 */

public class ScanParams {

    //目标
    public int flags = 0;
    
    public boolean forced = false;

    public int mode = 0;

    // 各功能的配置。类型应该是各模块自己的配置对象，比如CleanEngine的CleanOptions
    public Map<Integer,Object> params = new CacheMap<Integer,Object>();
}
