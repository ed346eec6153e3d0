/*
 * Receives scan lifecycle events from ScanEngine, each tagged with the item id.
 */
package com.alterel.boost.boostengine.scan;

public interface ScanListener {
    public void onStart(int item);
	public void onResult(int item,Object obj);
	public void onProgress(int item,Object obj);
	public void onComplete(int item,Object obj);
}
