/*
 * Measures the cache size of each installed package and acts as scan item 128. scan collects
 * storage roots, then asks PackageManager's getPackageSizeInfo, found by reflection, about each
 * package, passing a CacheSizeObserver that shares the result list, listener, semaphore and
 * counter. finish stores the list as an AppJunkCache in CacheManager when the config is enabled,
 * then reports completion. buildCacheInfo turns one package's stats into a SysCacheInfo with one
 * Android/data cache path per storage root.
 */
package com.alterel.boost.boostengine.adcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.base.StorageUtils;
import com.alterel.boost.R;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.scan.ItemListener;
import com.alterel.boost.boostengine.scan.ScanConfig;
import com.alterel.boost.boostengine.scan.ScanItem;
import com.alterel.cleancloud.core.base.CloudKeyUtil;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.PackageCache;
import com.alterel.funcrecommend.CacheSizeReporter;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.settings.WhiteListManager;
import com.alterel.util.FileSizeCalc;
import com.alterel.util.PackageNameUtil;
import com.alterel.util.ScanHelper;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.ixvatra.security.root.RootKeeperClient;
import com.ixvatra.security.update.PathResolver;

import common.collection.CacheMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public class SystemCacheScanner extends ScanItem<ScanConfig> {
	private CacheManager cacheManager = null;
	private ScanHelper helper = null;
	HashMap<String, CacheInfo> packageEntries = null;
	List<String> cachePaths = null;
	private boolean finished = false;
	private Object finishLock = new Object();
	private List<PackageInfo> packages = null;
	private PackageManager packageManager= null;
	/**
	 * Starts at -1, so every bit test passes until it is changed: bit 1 ends the scan when the
	 * system cache entry is whitelisted, bit 2 disables the semaphore, and bit 8 resolves display
	 * names.
	 */
	int flags = -1;
	boolean systemCacheSkipped = false;
	CacheSizeReporter recommend = new CacheSizeReporter(0);
	/**
	 * buildCacheInfo returns null for packages whose lookup key is in this map; while it is null
	 * nothing is excluded.
	 */
	private CacheMap<String, String> excludedNames = null;

	public SystemCacheScanner(Context context, ScanConfig info) {
		super(context, info);
		// cacheManager stays null when the config is disabled, and finish only touches it under
		// the same condition.
		if (info.enabled) {
			cacheManager = CacheManager.getInstance();
		}
	}
	
	@Override
	public int getId() {
		return 128;
	}
	
	@Override
	public void execute(ItemListener listener) {
		scan(listener);
	}
	
	public static long getCacheSize(PackageStats packageStats) {
		return packageStats.cacheSize;
	}

	/**
	 * Every early exit calls onStart then onComplete(null), so the listener always sees a start
	 * and an end. The method returns false only when no PackageManager is available.
	 */
	private boolean scan(ItemListener listener) {
		packageManager = context.getPackageManager();
		packages = PackageCache.getInstance().getInstalledPackages();
		if (packageManager == null) {
			if (listener != null) {
				listener.onStart();
				listener.onComplete(null);
			}
			return false;
		}
		
		if (packages == null || packages.isEmpty()) {
			if (listener != null) {
				listener.onStart();
				listener.onComplete(null);
			}
			return true;
		}
		
		String external_path = Environment.getExternalStorageDirectory().toString();
		cachePaths = null;
		// On API 19 and up the StorageUtils roots come first, and primary external storage is then
		// appended even if it is already listed.
		if (Build.VERSION.SDK_INT >= 19) {
			StorageUtils u = new StorageUtils();
			cachePaths = u.getStoragePaths();
		}
		if (!TextUtils.isEmpty(external_path)) {
			if (cachePaths == null) {
				cachePaths = new ArrayList<String>();
			}
			cachePaths.add(external_path);
		}
        // When the system cache label is whitelisted, the scan ends at once if flag bit 1 is set;
        // otherwise it only records the skip and goes on.
        if (WhiteListManager.removeCachePackage(context.getString(R.string.system_cache))) {
          	if ((flags & 1) != 0) {
	        	if (listener != null) {
	        		listener.onStart();
                    listener.onComplete(null);
				}
				return true;
        	} else {
                systemCacheSkipped = true;
        	}
        }
        
        // getPackageSizeInfo is not in the public SDK, so it is looked up by name; if it cannot be
        // found the scan completes with no data.
        Method getPkgSizInfo = null;
        try {
            Class<?> c = packageManager.getClass();
            getPkgSizInfo = c.getMethod("getPackageSizeInfo",
                    String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (getPkgSizInfo == null) {
        	if (listener != null) {
				listener.onStart();
                listener.onComplete(null);
			}
        	return true;
        }
        
        // Starts at the package count; the finally block lowers it once for each package whose
        // request was never issued.
        AtomicInteger counter = new AtomicInteger(packages.size());
        int requestCount = 0;
        try {
	    	if (packageEntries != null) {
	        	packageEntries.clear();	
	    	}
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    	
    	ArrayList<AppJunkInfo> datas = new ArrayList<>();
    	try {
	    	if (listener != null) {
	    		listener.onStart();
	    	}
	    	Semaphore permits = null;
	    	// With the default flags of -1, bit 2 is set and no semaphore is made, so requests are
	    	// not throttled.
	    	if ((flags & 2) == 0) {
	    		permits = new Semaphore(getThreadCount());
	    	}

	    	// The per-package whitelist is consulted only while the RootKeeperClient is connected.
	    	boolean remoteexist = RootKeeperClient
					.getInstance().isConnected();
	    	AppNameCache nameCache = AppNameCache.getInstance();
	    	for (PackageInfo p : packages) {
	    		// never true: the ignore-set lookup is disabled
	    		if (0 != 0 && ((HashSet) null).contains(CloudKeyUtil.encodeKey(CloudKeyUtil.hashWithSeed(
	    				CloudKeyUtil.getDefaultSeed(),
	    				p.applicationInfo.packageName.toLowerCase(Locale.getDefault()))))) {
	    			continue;
	    		}

				// A permit is taken before each package and handed back on every path that issues
				// no request; for issued requests the semaphore goes to the observer.
				if (permits != null) {
					try {
						permits.acquire();
					} catch (InterruptedException e) {}
				}
	    		if ((remoteexist && WhiteListManager.removeCachePackage(p.packageName))) {
					if (permits != null) {
						permits.release();
					}
					continue;
				}

                ApplicationInfo appInfo = p.applicationInfo;
				String pkgname = appInfo.packageName;
				// With bit 8 set the cached app name is preferred, and the label from
				// PackageManager is used only when the cache has none.
				if ((flags & 8) != 0) {
                	pkgname = nameCache.getAppName(appInfo.packageName, p);
	            	if (pkgname == null) {
	            		pkgname = appInfo.loadLabel(packageManager).toString();
	            	}
				}
				AppJunkInfo appJunkInfo = new AppJunkInfo(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
				appJunkInfo.setPackageInfo(p);
	            if ((flags & 8) != 0) {
	            	appJunkInfo.setAppName(pkgname);
				}
	        	CacheSizeObserver observer = new CacheSizeObserver(this, appJunkInfo, 
	        			remoteexist, datas, listener, permits, counter);
	        	try {
                    // requestCount rises only on a successful invoke, so whitelisted packages and
                    // failed calls count as not issued.
                    getPkgSizInfo.invoke(packageManager, appJunkInfo.getPackageName(), observer);
                    ++requestCount;
				} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
					if (permits != null) {
						permits.release();
					}
				}
			}
		} finally {
			// With 10 packages and 7 issued requests the counter drops from 10 to 7. finish runs
			// here only when the counter reaches 0, for example when no request was issued at all.
			for (int i = requestCount; i < packages.size(); ++i) {
				counter.decrementAndGet();
			}
			if (listener != null) {
				if (counter.get() <= 0) {
					finish(listener, datas);
				}
			}
		}
        
        return true;
	}

	/**
	 * Returns null when an argument or the context is missing, when there are no storage roots,
	 * when the package is excluded, or when its cache size is not positive. A root of "/sdcard"
	 * gives the path "/sdcard/Android/data/com.example.app/cache".
	 */
	@SuppressLint("NewApi")
	SysCacheInfo buildCacheInfo(PackageInfo info,
                                                PackageStats pStats) {
		if (info == null || context == null || pStats == null) {
			return null;
		}
	    if (cachePaths == null || cachePaths.isEmpty()) {
	        return null;
	    }
	    List<String> list_files = new ArrayList<String>();
	    for (String cachePath : cachePaths) {
	    	cachePath = PathResolver.addTrailingSlash(cachePath);
	    	list_files.add(cachePath + "Android/data/" + info.packageName + "/cache");
	    }
	    if (list_files.isEmpty()) {
	    	return null;
	    }
	    
	    String currentPkg = PackageNameUtil.toLookupKey(info.applicationInfo.packageName);
        if (excludedNames != null) {
			if (excludedNames.containsKey(currentPkg)) { // find it in ignore list 
				return null;
			}
        }
	    long cacheSize = 0;
        // From Honeycomb on, the size is the externalCacheSize already reported in the stats.
        // Earlier versions add up slot 0 of FileSizeCalc's result for each path, with all three
        // slots zeroed before each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	cacheSize = pStats.externalCacheSize;
        } else {
    		long[] statInfo = new long[3];
        	for (String file : list_files) {
        		statInfo[0] = 0;
        		statInfo[1] = 0;
        		statInfo[2] = 0;
        		FileSizeCalc.computeSize(file, statInfo, null);
        		cacheSize += statInfo[0];
        	}
        }
        if (cacheSize <= 0) {
        	return null;
        }

        SysCacheInfo result = new SysCacheInfo();
        result.size = cacheSize;
        result.path = info.applicationInfo.packageName;
        result.files = list_files;
        
		return result;
	}
	
	/**
	 * The finished flag, read and set under finishLock, lets the cache store and the completion
	 * report happen only once per scanner even if several callers reach this point.
	 */
	void finish(ItemListener listener, List<AppJunkInfo> datas) {
		assert listener != null;
		synchronized (finishLock) {
			if (!finished) {
				if (info.enabled) {
					AppJunkCache entry = new AppJunkCache();
					entry.setItems(datas);
					cacheManager.putEntry(getId(), entry);
				}
				if(listener != null){
					listener.onComplete(null);
				}
				recommend.reportIfEnabled(true);
				finished = true;
			}
		}
	}
	
	/**
	 * Cores above 2 get half again as many threads (4 gives 6, 8 gives 12); otherwise the count
	 * doubles (2 gives 4, 1 gives 2).
	 */
	private int getThreadCount() {
		int coreCount = SizeFormatter.getCpuCoreCount();
		if (coreCount > 2) {
			coreCount += coreCount / 2;
		} else {
			coreCount *= 2;
		}
		return coreCount;
	}
}
