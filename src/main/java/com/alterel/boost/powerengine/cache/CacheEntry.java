/*
 * Guards a list of items with one lock and leaves freshness and refresh logic to subclasses, whose
 * hooks run while that lock is held.
 */
package com.alterel.boost.powerengine.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache entry. 
 * 
 *
 */

public abstract class CacheEntry<E> {
    
    protected List<E> items = null;
    
    protected Object lock = new Object();
    
    /**
     * Returns a copy, or an empty list when nothing is set, so callers never share the stored
     * list.
     */
    public List<E> getItems(){
        synchronized(lock){
            List<E> ret= null;
            if(this.items == null){
                 ret = new ArrayList<E>();
            }else{
                 ret = new ArrayList<E>(this.items);
            }
            return ret;
        }    
    }
    
    /**
     * Keeps the given list reference itself; only getItems copies, on read.
     */
    public void setItems(List<E> items){
        synchronized(lock){
            this.items = items;
        }    	
    }
    
    public void refresh(){
        synchronized(lock){
            doRefresh();
        }
    }

    public boolean isValid(){
        synchronized(lock){
            if(items != null){
                boolean valid = isStillValid();
                return valid;
            }else{
                return false;
            }
        }
    }
    
    protected abstract boolean isStillValid();
    protected abstract void doRefresh();        

}
