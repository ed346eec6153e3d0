/*
 * Base for one scan step: holds the context and its config, exposes the config's enabled switch,
 * and leaves the id and execution to subclasses.
 */
package com.alterel.boost.boostengine.scan;

import android.content.Context;

/**
 * Scan item. 一个需要执行的扫描项。
 *   
 * 每个扫描项负责启动自己的扫描，并通过ItemListener提交数据。
 * 
 */

public abstract class ScanItem<T extends ScanConfig> {
    protected T info;
    public Context context;
    
    public ScanItem(Context aContext,T aConfig){
    	context = aContext;
    	info = aConfig;
    }
    
    public boolean isEnabled(){
    	return info.enabled;
    }
    
    public abstract int getId();
    public abstract void execute(ItemListener listener);
}
