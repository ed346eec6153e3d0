/*
 * Builds an ordered list of scan items from a ScanParams bitmask and runs them on one background
 * ScanThread, reporting through a ScanListener. The constructor fills the list, then start stores
 * the listener and spawns the thread, so the listener is set before the thread reads it.
 * ScanThread uses the shared CacheManager and ResultCollector singletons held here and calls back
 * into runItem. runItem sends items with id 1 or 16 to ScanTask and every other item to its own
 * execute method with a ScanItemListener.
 */
package com.alterel.boost.boostengine.scan;

import android.content.Context;

import com.alterel.boost.boostengine.adcache.AdCacheScanner;
import com.alterel.boost.boostengine.adcache.ApkScanItem;
import com.alterel.boost.boostengine.adcache.SystemCacheScanner;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.process.CleanEngine;
import com.alterel.boost.boostengine.process.CleanOptions;
import com.alterel.boost.powerengine.scanning.ScanTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描引擎：在后台线程中依次执行各扫描项，结果通过ScanListener回调。
 * 
 */

public class ScanEngine
{
    List<ScanItem> items = new ArrayList<ScanItem>();
    ScanListener listener = null;
    CacheManager stateStore;
    ResultCollector resultCollector;
    // ScanParams.mode
    private int scanMode;

    private Context context = null;
    
    public ScanEngine(Context context, ScanParams params)
    {
        this.context = context;
    	addItemsFromParams(params);
    	stateStore = CacheManager.getInstance();
        resultCollector = ResultCollector.getInstance();
    }

    public void start(ScanListener listener)
    {
        this.listener = listener;

        ScanThread thr = new ScanThread(this);
        thr.setName("BoostScanEngine scan");
        thr.start();
    }

    public int getItemCount(){
        return items.size();
    }
    
    //from ScanParams
    private void addItemsFromParams(ScanParams params) {
    	if (params != null) {
    		scanMode = params.mode;
    	}
    	// Bits are tested in a fixed order, which becomes the run order: flags 0x0011 yields a
    	// mode 1 CleanEngine and then a mode 16 one, and adding 0x0080 appends a
    	// SystemCacheScanner after them.
    	if ((params.flags & 0x0001) != 0) {
            addPowerItem(params, 1);
        }
    	
    	if ((params.flags & 0x0010) != 0) {
    	    addPowerItem(params, 16);
        }

        if ((params.flags & 0x0080) != 0) {
            ScanConfig config = new ScanConfig();
            config.enabled = true;

            SystemCacheScanner item = new SystemCacheScanner(context, config);
            items.add(item);
        }

        if ((params.flags & 0x0020) != 0) {
            ScanConfig config = new ScanConfig();
            config.enabled = true;

            ApkScanItem item = new ApkScanItem(context, config);
            items.add(item);
        }

        if ((params.flags & 0x0040) != 0) {
            ScanConfig config = new ScanConfig();
            config.enabled = true;

            AdCacheScanner item = new AdCacheScanner(context, config);
            items.add(item);
        }
    }    
    
    /**
     * Takes the CleanOptions stored in params.params under this mode, or a fresh default when it
     * is absent or of another type, and forces its mode field so runItem's cast and ScanTask see
     * the right mode.
     */
    @SuppressWarnings("unchecked")
    private void addPowerItem(ScanParams params, int mode) {
        CleanOptions cleanOptions = null;
        Object o = params.params.get(mode);
        if (o != null && (o instanceof CleanOptions)) {
            cleanOptions = (CleanOptions) o;
        } else {
            cleanOptions = new CleanOptions();
        }
        cleanOptions.mode = mode;
        
        CleanEngine item = new CleanEngine(context, cleanOptions);
        items.add(item);
    }
    

    void runItem(ScanItem item) {
        // Ids 1 and 16 are the CleanEngine items from addPowerItem, whose info is a CleanOptions;
        // they run synchronously through ScanTask with the engine listener instead of through a
        // ScanItemListener.
        if(item.getId() == 1 || item.getId() == 16) {
            CleanOptions cleanOptions = (CleanOptions)item.info;
            ScanTask task = new ScanTask(this.scanMode, this.context, cleanOptions, listener);
            task.runScan();
        } else {
            item.execute(new ScanItemListener(this, item));
        }
    }
}
