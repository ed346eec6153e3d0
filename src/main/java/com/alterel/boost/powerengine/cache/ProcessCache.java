/*
 * Shared per-process store of CacheEntry objects keyed by type, with a refreshing flag for each
 * type and a list of listeners waiting for data. A producer marks a type with setFlag(true) while
 * it refreshes; put then stores the entry, clears the flag, and drains and notifies the waiters.
 * Readers either poll get or isReady, or register with addWaiter, which answers at once when no
 * refresh is flagged. Each map is locked on its own, and listeners are invoked outside those
 * locks.
 */
package com.alterel.boost.powerengine.cache;

import common.collection.CacheMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 进程数据缓存：按类型保存缓存项，并在数据到达时通知等待的监听者。
 *  
 */
public class ProcessCache {
    @SuppressWarnings("unchecked")
    private static ProcessCache instance = new ProcessCache();
    
    public static ProcessCache getInstance(){
        return instance;
    }
    
    // 进程的数据在这个地方 ---- key是处理类型
    @SuppressWarnings("unchecked")
    private final Map<Integer,CacheEntry> entries = new CacheMap<Integer,CacheEntry>();
    // 正在刷新数据的标志
    @SuppressWarnings("unchecked")
    private final Map<Integer,Boolean> flags = new CacheMap<Integer,Boolean>();
    // 等待数据的监听者
    @SuppressWarnings("unchecked")
    private final Map<Integer,List<CacheListener>> waiters = new CacheMap<Integer,List<CacheListener>>();
    
    /**
     * Returns null while the type is flagged as refreshing, when nothing is stored, or when the
     * stored entry reports itself invalid.
     */
    public CacheEntry get(int item){
        CacheEntry ret = null;        
        if(isFlagged(item)){
            // 还在刷新，不返回数据
        }else{
            synchronized(entries){
                ret = entries.get(item);                
            }
            if(ret == null || !ret.isValid()){
                ret = null;
            };
        }
        return ret;
    }
    
    /**
     * A null entry is ignored, leaving the flag and the waiters unchanged.
     */
    public void put(int item, CacheEntry entry){
    	if(entry != null){
            synchronized(entries){
                entries.put(item,entry);                
            }
            // 这个时侯说明结果已经收到了，刷新被关掉
            setFlag(item,false);
            
            // 通知等待数据的监听者
            List<CacheListener> list = null;
            synchronized(waiters){
                list = waiters.get(item);
            }
            // Waiters are copied and cleared under the list lock, then notified without holding
            // it.
            if(list != null){
                List<CacheListener> copy = new ArrayList<CacheListener>();
                synchronized(list){
                    copy.addAll(list);
                    list.clear();
                }
                if(copy != null && copy.size() > 0){
                    for(CacheListener listener:copy){
                        listener.onReady(entry);
                    }
                }
            }
            
    	}
    }
    
    public void setFlag(int item,boolean flag){
        synchronized(flags){
            flags.put(item, flag);
        }
    }
        
    public boolean isFlagged(int item){
        Boolean ret = null;
        synchronized(flags){
            ret = (Boolean)flags.get(item);
        }
        boolean flagged = (ret != null && ret == true);
        return flagged;
    }

    /**
     * Unlike get, ignores the refreshing flag and reports only whether a valid entry is stored.
     */
    public boolean isReady(int item){
        CacheEntry hasValue = null;
        synchronized(entries){
            hasValue = entries.get(item);
        }

        if(hasValue != null){
            return hasValue.isValid();
        }else{
            return false;
        }
    }
    
    public void addWaiter(int item, CacheListener cb){
        List<CacheListener> list = null;
        synchronized(waiters){
            if(waiters.containsKey(item)){
                list = waiters.get(item);
            }else{
                list = new ArrayList<CacheListener>();
                waiters.put(item,list);
            }
        }

        if(list != null){  
            synchronized(list){
                list.add(cb);
            }
        }

        // 不在刷新状态时，直接回调当前数据
        if(cb != null && !isFlagged(item)){
            // The immediate answer may be null when nothing is stored, and the listener also stays
            // in the list, so the next put calls it again.
            CacheEntry entry = null;
            synchronized(entries){
                entry = entries.get(item);
            }
            cb.onReady(entry);
        }
    }
    
    
}
