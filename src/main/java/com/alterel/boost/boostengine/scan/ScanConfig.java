/*
 * Holds the per-item enabled switch that ScanThread checks before using cached state.
 */
package com.alterel.boost.boostengine.scan;

/**
 * 扫描对象配置 
 *
 */
public class ScanConfig {	
    public boolean enabled = false;		//是否参加加速
}
