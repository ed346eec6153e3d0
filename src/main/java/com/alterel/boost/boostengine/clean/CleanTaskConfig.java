/*
 * Input to CleanTaskRunner. Bits in flags select tasks, and extras maps each bit value to that
 * task's parameter object.
 */
package com.alterel.boost.boostengine.clean;

import common.collection.CacheMap;

import java.util.Map;

public class CleanTaskConfig {
    public int flags = 0;
    public int mode = 0;
    public Map<Integer, Object> extras = new CacheMap<Integer, Object>();
}
