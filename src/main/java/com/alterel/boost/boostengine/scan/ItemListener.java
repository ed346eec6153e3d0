package com.alterel.boost.boostengine.scan;

/**
 * Listens to the execution of a ScanItem.
 *
 */

public interface ItemListener {
    /**
     * Carries no item id. ScanEngine wraps each item's listener in a ScanItemListener to supply
     * it.
     */
    public void onStart(); 
	public void onResult(Object obj); 
	public void onProgress(Object obj);
	public void onComplete(Object obj);
}
