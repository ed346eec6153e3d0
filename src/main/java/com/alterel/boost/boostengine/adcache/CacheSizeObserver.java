/*
 * Receives the asynchronous package statistics result for one app and turns it into a cache junk
 * entry. It adds the on-card cache size and applies lock and per-package overrides. It then
 * reports the entry and counts down the shared pending counter.
 */
package com.alterel.boost.boostengine.adcache;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.alterel.boost.boostengine.scan.ItemListener;
import com.alterel.dao.DaoFactory;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.drarivik.cleaner.bean.JunkInfoBase.FileType;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

class CacheSizeObserver extends IPackageStatsObserver.Stub
{
    final SystemCacheScanner owner;
    
    final AppJunkInfo junkInfo;
    
    final boolean ignoreLocked;
    
    /**
     * Results list that each entry is added to; the same list is handed to owner.finish when the
     * counter reaches zero.
     */
    final ArrayList results;
    
    final ItemListener listener;
    
    final Semaphore semaphore;
    
    /**
     * Counts the callbacks still outstanding; each call decrements it exactly once in the finally
     * block.
     */
    final AtomicInteger pendingCount;
    
    CacheSizeObserver(SystemCacheScanner owner, AppJunkInfo junkInfo, boolean ignoreLocked,
                      ArrayList results, ItemListener listener, Semaphore semaphore, AtomicInteger pendingCount)
    {
        this.owner = owner;
        this.junkInfo = junkInfo;
        this.ignoreLocked = ignoreLocked;
        this.results = results;
        this.listener = listener;
        this.semaphore = semaphore;
        this.pendingCount = pendingCount;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean success)
    {
        try {
            // The total is the app cache size plus the on-card cache size. For example, 4096 plus
            // 1024 bytes gives an entry of 5120.
            long sz = SystemCacheScanner.getCacheSize(stats);
            SysCacheInfo sysCacheInfo = owner.buildCacheInfo(junkInfo.getPackageInfo(), stats);
            if (sysCacheInfo != null) {
                junkInfo.setSysCacheOnCardInfo(sysCacheInfo);
                junkInfo.setSysCacheOnCardInfo(sysCacheInfo);
            }
            // Apps with no cache in either place produce no entry, but the finally block still
            // releases the semaphore and decrements the counter.
            if (sz <= 0L && (sysCacheInfo == null || sysCacheInfo.size <= 0L)) {
                return;
            }
            if (sysCacheInfo != null) {
                sz += sysCacheInfo.size;
            }
            
            {
                // With bit 4 of owner.flags clear, a package locked in the DAO is reported
                // unchecked; with bit 4 set every package starts checked.
                boolean whitelisted = (owner.flags & 4) == 0 ?
                    DaoFactory.getJunkLockedDao(owner.context).isLockedPackage(junkInfo.getPackageName(), true) :  false;  
                junkInfo.setCheck(whitelisted ? false : true);
            }
            if ((owner.packageEntries != null)) {    
                CacheInfo ci = (CacheInfo) owner.packageEntries.get(junkInfo.getPackageName());
                if (ci != null) {
                    junkInfo.setFlags(ci.flags);
                    junkInfo.setLabel(ci.label);
                    junkInfo.setFilePath(ci.path);
                    junkInfo.setInfoSize(ci.size);
                    junkInfo.setState(3, -1);
                    // ignoreLocked unchecks packages whose stored info has a positive size, even
                    // when the lock lookup left them checked.
                    if (ignoreLocked && (ci.size > 0)) {
                        junkInfo.setCheck(false);
                    }
                } 
            }
            junkInfo.setFileType(FileType.Dir);  
            junkInfo.setSize(sz);
            junkInfo.setItemType(1);
            junkInfo.setIgnore(owner.systemCacheSkipped);
            
            // Only sizes of reported entries are added to the recommendation total.
            owner.recommend.addBytes(sz);
            results.add(junkInfo);
            if (listener != null) {
                listener.onResult(junkInfo);
            }
        } finally {
            if (semaphore != null) {
                semaphore.release();
            }
            // The callback that brings the counter to zero or below calls finish, but only when a
            // listener is present.
            int value = pendingCount.decrementAndGet();
            if (listener != null && value <= 0) {
                owner.finish(listener, results);
            }
        }
    }
}
