/*
 * Scans external storage for known ad, log and cache directories and reports each one found as an
 * advertisement junk entry. execute wraps scanAdDirs in the listener's start and complete calls.
 * scanAdDirs refills the pendingDirs queue from the rules table and reloads the whitelisted cache
 * paths. It then scans per-package .vunglecachedir folders under android/data and drains the
 * queue, measuring each rule directory and keeping those with a non-zero size. Each entry goes to
 * the listener as it is built, and the whole list may also be stored in CacheManager; the flags
 * bits decide skipping, sizing and the locked-category lookup.
 */
package com.alterel.boost.boostengine.adcache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.scan.ItemListener;
import com.alterel.boost.boostengine.scan.ScanConfig;
import com.alterel.boost.boostengine.scan.ScanItem;
import com.alterel.dao.DaoFactory;
import com.alterel.dao.JunkLockedDaoImp;
import com.alterel.func.process.ProcessModel;
import com.alterel.helper.StorageChecker;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.settings.WhiteListManager;
import com.alterel.util.ConfigManager;
import com.alterel.util.FileLister;
import com.alterel.util.FileSizeCalc;
import com.alterel.util.StringList;
import com.drarivik.cleaner.bean.JunkInfo;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.update.PathResolver;

import common.collection.CacheMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * scan ad cache in storage card
 */
public class AdCacheScanner extends ScanItem<ScanConfig>
{
    /**
     * Work queue of rules for one scan. It is lazily created by loadDirRules, refilled from rules
     * on every call and emptied by poll in scanAdDirs, so it holds nothing between scans.
     */
    private Queue<CacheDirRule> pendingDirs = null;

    private ConfigManager settings = ConfigManager.getInstance();

    /**
     * Bit set read with masks: 1 turns sizing on, 4 selects the FileSizeCalc sizing path, 8
     * selects a path that leaves sizes at zero, 2 skips whitelisted paths, and 0x10 turns off the
     * locked-category lookup.
     */
    private int flags = -1;

    /**
     * Number of whitelisted cache paths loaded by refreshProcessWhitelist; when it is zero,
     * isRunningProcess skips the map lookup.
     */
    private int processCount = 0;
    /**
     * Maps a cache path exactly as WhiteListManager reports it to its ProcessModel. Only the key's
     * presence is tested.
     */
    private CacheMap<String, ProcessModel> processMap = new CacheMap<String, ProcessModel>();

    /**
     * Each rule's path is relative to the external storage root. Its label becomes the entry's
     * name and package name. Every rule here has priority 0 and category 0, so every rule entry is
     * recorded with count 0 and checked against locked category 0.
     */
    CacheDirRule[] rules = {
            new CacheDirRule(this, "log", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "mario", "Mario Advertising Cache", 0, 0),
            new CacheDirRule(this, "panda", "Panda's ads", 0, 0),
            new CacheDirRule(this, "ugame/ugameSDK", "Ugame\u2018s ads", 0, 0),
            new CacheDirRule(this, "changwan", "Unknown ads", 0, 0),
            new CacheDirRule(this, "gba_bios", "BIOS's ads", 0, 0),
            new CacheDirRule(this, "mtklog", "System Log", 0, 0),
            new CacheDirRule(this, "bdwallcache2", "Bdwall's ads", 0, 0),
            new CacheDirRule(this, "gdtdownload", "GDT\u2018s ads", 0, 0),
            new CacheDirRule(this, "Bugreports", "System error log files", 0, 0),
            new CacheDirRule(this, ".systemy", "Games Cache", 0, 0),
            new CacheDirRule(this, "systemservice/tmp", "System Services temporary cache", 0, 0),
            new CacheDirRule(this, "DMDownload", "DM's ads", 0, 0),
            new CacheDirRule(this, "lmmob", "lmmob\u2019s ads", 0, 0),
            new CacheDirRule(this, "bddownload", "bd\u2019s ads", 0, 0),
            new CacheDirRule(this, "muzhiwan/sdk", "Muzhiwan\u2019s logs", 0, 0),
            new CacheDirRule(this, ".android_msg", "Msg Cache", 0, 0),
            new CacheDirRule(this, "sleeplog", "Sleeplogs", 0, 0),
            new CacheDirRule(this, "mxcaches", "mx ad", 0, 0),
            new CacheDirRule(this, "android/data/.mycache", "Games Cache", 0, 0),
            new CacheDirRule(this, "application_w/ad", "Applications advertising Cache", 0, 0),
            new CacheDirRule(this, "download/spot", "Spot\u2018s ads", 0, 0),
            new CacheDirRule(this, ".data/CacheManager", "Image Cache", 0, 0),
            new CacheDirRule(this, "downloadadguomob", "Guomob's AD", 0, 0),
            new CacheDirRule(this, "ad", "Unknown ads", 0, 0),
            new CacheDirRule(this, "jz/jzSDK", "Jzmob's ads", 0, 0),
            new CacheDirRule(this, "game_cache", "Games's ads", 0, 0),
            new CacheDirRule(this, "Download/fscatch", "Unknown ads", 0, 0),
            new CacheDirRule(this, ".com.xiaomainet", "Xiaomainet's ads", 0, 0),
            new CacheDirRule(this, "DomobAppDownload", "Domob's ads", 0, 0),
            new CacheDirRule(this, "winAds", "WinAds's ads", 0, 0),
            new CacheDirRule(this, "baidu/pushservice", "Baidu push service", 0, 0),
            new CacheDirRule(this, "download/miji", "Miji's ads", 0, 0),
            new CacheDirRule(this, "DOWAppDownload", "DOWApp\u2018s ads", 0, 0),
            new CacheDirRule(this, "feige", "Feige's ads", 0, 0),
            new CacheDirRule(this, "Download/pushAds", "Unknown ads", 0, 0),
            new CacheDirRule(this, "android/data/un", "Games' ads", 0, 0),
            new CacheDirRule(this, ".everyplaycache", "Games Cache", 0, 0),
            new CacheDirRule(this, "edgapp", "EDG Software Promotion", 0, 0),
            new CacheDirRule(this, ".android_log", "Log", 0, 0),
            new CacheDirRule(this, "Download/FCatch", "Unknown ads", 0, 0),
            new CacheDirRule(this, "android/data/yp", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "JuZiDownloads", "JuZi's ads", 0, 0),
            new CacheDirRule(this, "wandoujia_adnetwork", "Wandoujia Ad", 0, 0),
            new CacheDirRule(this, ".spt", "Preview picture's ads", 0, 0),
            new CacheDirRule(this, "tencent/wns", "Useless logs from tencent", 0, 0),
            new CacheDirRule(this, "ASinaPush", "Sina's ads", 0, 0),
            new CacheDirRule(this, "adfeiwo", "adfeiwo's ads", 0, 0),
            new CacheDirRule(this, "logs", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "baidu/tempdata", "Baidu temp files", 0, 0),
            new CacheDirRule(this, "burstlyVideoCache", "Burstly's ads", 0, 0),
            new CacheDirRule(this, "AppGame", "GO Recommended APPs", 0, 0),
            new CacheDirRule(this, "Mi.Download", "Recommended Icons", 0, 0),
            new CacheDirRule(this, "alterel/recycle", "Useless media files", 0, 0),
            new CacheDirRule(this, "doding", "Doding\u2018s ads", 0, 0),
            new CacheDirRule(this, ".adc2", "ADC's ads", 0, 0),
            new CacheDirRule(this, "MCache", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "feiwomob", "Feiwo' ads", 0, 0),
            new CacheDirRule(this, "tokudu/log", "Tokudu Logs", 0, 0),
            new CacheDirRule(this, ".adeamon", "eamon AD", 0, 0),
            new CacheDirRule(this, "trinea", "Image Cache", 0, 0),
            new CacheDirRule(this, "ramdump", "Crash Log", 0, 0),
            new CacheDirRule(this, "miapi", "MIAPI's ads", 0, 0),
            new CacheDirRule(this, ".mingyougames/moregames", "Mingyougames's ads", 0, 0),
            new CacheDirRule(this, "albumthumbs", "Music album cover cache", 0, 0),
            new CacheDirRule(this, "Android/data/.youmicache", "Youmi's ads", 0, 0),
            new CacheDirRule(this, "yqdl", "EBay Promotion", 0, 0),
            new CacheDirRule(this, "adchitu.com", "Chitu's ads", 0, 0),
            new CacheDirRule(this, "android/data/iad_xt", "iad Ads", 0, 0),
            new CacheDirRule(this, "jmp", "Image Cache", 0, 0),
            new CacheDirRule(this, "tencent/msflogs", "Tencent TSF logs", 0, 0),
            new CacheDirRule(this, ".hlgames/pic", "Games Cache", 0, 0),
            new CacheDirRule(this, "LazyList", "Unknown ads", 0, 0),
            new CacheDirRule(this, "mogo", "MOGO's ads", 0, 0),
            new CacheDirRule(this, "mobcent/ad", "Mobcent's ads", 0, 0),
            new CacheDirRule(this, "amap/gridmapv2", "Unknown ads", 0, 0),
            new CacheDirRule(this, "Download/kb", "Unknown ads", 0, 0),
            new CacheDirRule(this, ".appcache", "Unknown ads", 0, 0),
            new CacheDirRule(this, ".dsf", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "frame/cache/pics", "Game's ads", 0, 0),
            new CacheDirRule(this, ".skynet", "Skynet's ads", 0, 0),
            new CacheDirRule(this, "books/.fbreader", "Books's ads", 0, 0),
            new CacheDirRule(this, "android/cache", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "files/.vungle", "Vungle's ads", 0, 0),
            new CacheDirRule(this, "download_yjf", "Yijifen's ads", 0, 0),
            new CacheDirRule(this, "jjwallpapers", "Useless Wallpaper Cache", 0, 0),
            new CacheDirRule(this, "wap3", "Wap3's ads", 0, 0),
            new CacheDirRule(this, ".VungleCacheDir", "Vungle's ads", 0, 0),
            new CacheDirRule(this, "netimages", "Game's ads", 0, 0),
            new CacheDirRule(this, "Joy", "Mobappbox's ads", 0, 0),
            new CacheDirRule(this, "MoreExchange", "Recommended Icons", 0, 0),
            new CacheDirRule(this, "ddad", "Flashlights's ads", 0, 0),
            new CacheDirRule(this, ".pandapush", "Panda's ads", 0, 0),
            new CacheDirRule(this, ".wbadcache", "Sina's ads", 0, 0),
            new CacheDirRule(this, "SocialSdk-Online", "SocialSdk's Cache", 0, 0),
            new CacheDirRule(this, "tencent/com", "Tencent Logs", 0, 0),
            new CacheDirRule(this, "applidium image cache", "Image Cache", 0, 0),
            new CacheDirRule(this, "android/data/com.android.networks", "Network Cache", 0, 0),
            new CacheDirRule(this, "tixa", "Tixa's Cache", 0, 0),
            new CacheDirRule(this, "dashi_smartstore", "Dashi\u2018s ads", 0, 0),
            new CacheDirRule(this, "download/ad", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "appcache", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "download/.um", "Umeng's ads", 0, 0),
            new CacheDirRule(this, "YJFDownloads", "Yijifen's ads", 0, 0),
            new CacheDirRule(this, ".ngsteammsg", "Games Cache", 0, 0),
            new CacheDirRule(this, "logs4android", "Useless Log", 0, 0),
            new CacheDirRule(this, "bayimob", "Bayimob's ads", 0, 0),
            new CacheDirRule(this, "imgcach", "Useless Image Cache", 0, 0),
            new CacheDirRule(this, "amap/gridmapv1", "Unknown ads", 0, 0),
            new CacheDirRule(this, "Android-BitmapCache", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "tencent/log", "Tencent PUSH", 0, 0),
            new CacheDirRule(this, "19meng", "19meng Ad", 0, 0),
            new CacheDirRule(this, "drwappdownload", "Drw Promotion", 0, 0),
            new CacheDirRule(this, "android/data/.com.punchbox", "PunchBox Cache", 0, 0),
            new CacheDirRule(this, "doumob", "Doumob's ads", 0, 0),
            new CacheDirRule(this, "extdatatunnel", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "flashcenter", "wanmei E duan's ads", 0, 0),
            new CacheDirRule(this, "ucgamesdk", "UCgame's ads", 0, 0),
            new CacheDirRule(this, "admogo", "Mogo Ad", 0, 0),
            new CacheDirRule(this, "freesky", "Freesky Game Cache", 0, 0),
            new CacheDirRule(this, ".aoe", "Log", 0, 0),
            new CacheDirRule(this, "ApplifierVideoCache", "Applifier's ads", 0, 0),
            new CacheDirRule(this, "unityadsvideocache", "Unity's ads", 0, 0),
            new CacheDirRule(this, "android/data/.cache", "Data Cache", 0, 0),
            new CacheDirRule(this, "eswallcache", "Eswall\u2019s ads", 0, 0),
            new CacheDirRule(this, "ddle", "DDLE's ads", 0, 0),
            new CacheDirRule(this, "JuZiAD", "JuZi's ads", 0, 0),
            new CacheDirRule(this, "burstlyImageCache", "Burstly's ads", 0, 0),
            new CacheDirRule(this, "wandoujia_ads", "Pea Pod Ad", 0, 0),
            new CacheDirRule(this, "tempimages", "Images Cache", 0, 0),
            new CacheDirRule(this, "dydad", "Umeng's ads", 0, 0),
            new CacheDirRule(this, "zhaohaogoogleplaytest", "ZhaoHao Ad", 0, 0),
            new CacheDirRule(this, "Download/mediaAd", "Unknown's ads", 0, 0),
            new CacheDirRule(this, "download/9j", "Recommended Icons", 0, 0),
            new CacheDirRule(this, "Download/ads", "Admob's ads", 0, 0)
    };

    public AdCacheScanner(Context context, ScanConfig settings)
    {
        super(context, settings);
        // 13 is binary 1101, so bits 1, 4 and 8 are set and bits 2 and 0x10 are clear. Sizes are
        // therefore computed with FileSizeCalc, whitelisted paths are kept but marked ignored, and
        // the locked-category DAO is consulted.
        this.flags = 13;
    }

    /**
     * Identifies this scan item; scanAdDirs also uses it as the CacheManager key for the stored
     * results.
     */
    @Override
    public int getId()
    {
        return 64;
    }

    /**
     * onComplete is called with null even when scanAdDirs finds nothing or storage is not ready;
     * results reach the listener only through onResult.
     */
    @Override
    public void execute(ItemListener listener)
    {
        if (listener != null) {
            listener.onStart();
        }
        scanAdDirs(listener);
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /**
     * Returns false without scanning anything when loadDirRules reports that storage is not ready.
     * In that case neither the listener nor the cache receives anything.
     */
    @SuppressWarnings("deprecation")
    public boolean scanAdDirs(ItemListener listener)
    {

        boolean result = loadDirRules();
        if (result) {
            JunkLockedDaoImp junkLockedDao = null;
            boolean byDirPath = false;
            // With flags 13, bit 0x10 is clear, so the DAO is fetched and byDirPath is true. Both
            // later lock checks depend on this, and with 0x10 set every entry stays checked.
            if ((this.flags & 0x10) == 0) {
                Context context = MoSecurityApplication.getInstance();
                junkLockedDao = DaoFactory.getJunkLockedDao(context);
                byDirPath = true;
            }

            // Must run before any isRunningProcess call so that lookups use the current whitelist
            // rather than entries left from a previous scan.
            this.refreshProcessWhitelist();            
            ArrayList<JunkInfo> results = new ArrayList<JunkInfo>();
            
            // Vungle entries go into the same results list first, so they are ahead of the rule
            // entries in the cached list and reach the listener first.
            scanVungleDirs(listener, results, junkLockedDao);
            
            if ((pendingDirs != null && !pendingDirs.isEmpty())) {

                // The rule path is appended directly to this normalized root, with no separator
                // added here.
                String sdPath = PathResolver.normalizePath(Environment.getExternalStorageDirectory()
                        .toString());

                // poll removes each rule as it is visited, leaving the queue empty once the loop
                // ends.
                for (CacheDirRule dirRule = pendingDirs.poll(); dirRule != null; dirRule = pendingDirs
                        .poll()) 
                {
                    if (dirRule.path != null) {
                        File dir = new File(sdPath + dirRule.path);
                        boolean running = this.isRunningProcess(dir.getPath());
                        // A whitelisted path is dropped only when bit 2 is set. With flags 13 it
                        // is kept and marked ignored at the setIgnore call below.
                        if (running && (this.flags & 2) != 0) {
                            continue;
                        }

                        // Slots are filled by FileSizeCalc and read back as total size, data size
                        // and file count. They stay zero when bit 1 is clear or when only bit 8
                        // selects sizing.
                        long[] size = new long[] {
                            0, 0, 0
                        };

                        if ((this.flags & 1) != 0) {
                            if ((this.flags & 4) != 0) {
                            	FileSizeCalc.calculate(dir.getPath(),size, null);
                            } else if ((this.flags & 8) != 0) {
                                // size by package is not computed
                            }
                        }

                        // A zero total size drops the rule. Directories that do not exist, or that
                        // were not sized, therefore produce no entry.
                        if (size[0] != 0) {
                            JunkInfo apkInfo = new JunkInfo(IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
                            apkInfo.setFilePath(dir.getPath());
                            apkInfo.setName(dirRule.label);
                            apkInfo.setSize(size[0]);
                            apkInfo.setDataSize(size[1]);
                            apkInfo.setFileCount(size[2]);
                            apkInfo.setPackageName(dirRule.label);
                            apkInfo.setCheck(true);
                            // The rule's category is stored through setCount; for the rules in
                            // this table that value is 0.
                            apkInfo.setCount(dirRule.category);
                            apkInfo.setGroupType(2);
                            if (running) {
                                apkInfo.setIgnore(true);
                            }
                            apkInfo.setScanType(1);
                            // When the DAO is available, an entry whose category is locked is
                            // reported unchecked instead of the default checked state.
                            if (byDirPath && junkLockedDao != null) {
                                boolean locked = junkLockedDao.isLockedCategory(dirRule.category, true);
                                apkInfo.setCheck(!locked);
                            }
                            
                            results.add(apkInfo);
                            if (listener != null) {
                                listener.onResult(apkInfo);
                            }
                        }
                    }
                }

                // info is inherited from the base class. When it is enabled, the full list, Vungle
                // entries included, replaces the cache entry stored under id 64. The list is
                // cached even if it is empty, but only when the queue held rules at the start.
                if (info.enabled) {
                    CacheManager cm = CacheManager.getInstance();
                    JunkEntryCache entry = new JunkEntryCache();
                    entry.setItems(results);
                    cm.putEntry(this.getId(), entry);
                }
            }
        }
    
        return result;
    }

    /**
     * Lists android/data entries whose names start with "com." and looks for a .vunglecachedir
     * folder inside each. Each folder found becomes an entry with category 13, added to results
     * and sent to the listener.
     */
    private void scanVungleDirs(ItemListener listener, List<JunkInfo> results, JunkLockedDaoImp junkLockedDao) 
    {
        assert(results != null);
        // Without a readable android/data directory there is nothing to scan, and the method
        // returns before touching results.
        File dataDir = new File(Environment.getExternalStorageDirectory(), "android/data");
        if (!dataDir.exists() || !dataDir.isDirectory()) {
            return;
        }
        // The filter checks names only, so plain files can be listed too. They are rejected later
        // because their .vunglecachedir child is not a directory.
        final StringList filenameList = FileLister.listNames(dataDir.getPath(), new PackageNameFilter(this));
        if (filenameList == null) {
            return;
        }
        try {
            if (filenameList.size() == 0) {
                return;
            }
            
            // The lock state depends only on category 13, so it is read once and applied to every
            // Vungle entry; with no DAO every entry stays checked.
            boolean locked = (junkLockedDao != null) ? junkLockedDao.isLockedCategory(13, true) : false;
            Iterator<String> iter = filenameList.iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                // For example, the name com.example.game gives
                // android/data/com.example.game/.vunglecachedir.
                final File pkgDir = new File(dataDir, name + "/.vunglecachedir");
                if (!pkgDir.exists() || !pkgDir.isDirectory()) {
                    continue;
                }
                
                // This is the same whitelist test and bit-2 skip as the rule loop, applied to the
                // package's cache folder path.
                boolean running = this.isRunningProcess(pkgDir.getPath());
                if (running && (this.flags & 2) != 0) {
    	            continue;
    	        }
                
                long[] size = new long[]{0, 0, 0};
                if ((this.flags & 1) != 0) {
                    if ((this.flags & 4) != 0) {
                    	FileSizeCalc.calculate(pkgDir.getPath(), size, null);
                    } else if ((this.flags & 8) != 0) {
                        // size by package is not computed
                    }
                }
                // Unlike the rule loop, the entry is added even when the measured size is zero, as
                // long as the folder exists.
                JunkInfo apkInfo = new JunkInfo(IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
                apkInfo.setFilePath(pkgDir.getPath());
                apkInfo.setName("Vungle's ads");
                apkInfo.setSize(size[0]);
                apkInfo.setDataSize(size[1]);
                apkInfo.setFileCount(size[2]);
                apkInfo.setPackageName("Vungle's ads");
                apkInfo.setCheck(true);
                apkInfo.setCount(13);
                apkInfo.setGroupType(2);
                if (running) {
                    apkInfo.setIgnore(true);
                }
                apkInfo.setScanType(1);
                if (junkLockedDao != null)  {
                    apkInfo.setCheck(!locked);
                }
                
                results.add(apkInfo);
                if (listener != null) {
                    listener.onResult(apkInfo);
                }
            }

        } finally {
            // Runs on every exit path, including the early return for an empty list, so the
            // listing is emptied once scanning ends.
            filenameList.clear();
        }
    }

    /**
     * Returns true only when StorageChecker reports storage ready. The queue is then cleared and
     * refilled in table order, so repeated scans never see rules left over from an earlier run.
     */
    private boolean loadDirRules()
    {
        boolean dirty = false;
        if (StorageChecker.isReady(false)) {
            if (pendingDirs == null) {
                pendingDirs = new LinkedList<CacheDirRule>();
            }
            pendingDirs.clear();
            
            CacheDirRule[] dirArray = rules;
            for (int i = 0, len = dirArray.length; i < len; i++) {
                CacheDirRule dirRule = dirArray[i];
                pendingDirs.offer(dirRule);
            }
            dirty = true;
        }
        return dirty;
    }

    /**
     * True only when the path string exactly equals a whitelisted cache path. No prefix or
     * case-insensitive match is made, and empty paths or an empty whitelist always give false.
     */
    private boolean isRunningProcess(String path)
    {
        boolean result = false;
        if (!TextUtils.isEmpty(path) && this.processCount > 0) {
            ProcessModel m = this.processMap.get(path);
            if (m != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Rebuilds the whitelist map from scratch. Paths that are null are skipped, and a repeated
     * path keeps only the last ProcessModel.
     */
    private void refreshProcessWhitelist()
    {
        this.processCount = 0;
        this.processMap.clear();
        List<ProcessModel> list = WhiteListManager.getCacheProcesses();
        if (list != null) {
            for (ProcessModel m : list) {
                String path = m.getCachePath();
                if (path != null) {
                    this.processMap.put(path, m);
                }
            }
            // The count comes from the map size, so duplicate paths are counted once; when the
            // list is null the count stays at zero.
            this.processCount = this.processMap.size();
        }
    }
}
