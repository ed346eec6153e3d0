/*
 * Holds one app cache-junk entry: package info, app label and name, disk and cloud paths, size,
 * source and scan attributes. The label is resolved lazily through AppNameCache or the package
 * manager, memoized in the label field, and shared across entries through labelCache when that map
 * is non-null. getCloudPath substitutes the label into a cloud path that setCloudPath marked as
 * needing one, the first time it is read. compareTo puts type 0 entries first and the rest by
 * descending size, and toRelativePath strips the external storage prefix from paths.
 */
package com.drarivik.cleaner.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.alterel.boost.boostengine.adcache.SysCacheInfo;
import com.alterel.cleancloud.CloudPathUtil;
import com.alterel.func.cache.AppNameCache;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.util.PathUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 缓存垃圾信息实体
 */
public class AppJunkInfo extends JunkInfoBase {

    private static final int MODE_CACHE = 1;

    /**
     * getAppName derives a name from the label only when type equals this value.
     */
    private static final int TYPE_APP = 1;


    //缓存垃圾类型
    private int category;
    //包信息，注意：可能为空
    private PackageInfo packageInfo;
    private String appName;
    private String label;
    //应用缓存大小
    private long cacheSize = 0;
    //模式
    private int mode = MODE_CACHE;
    //数据来源
    private byte sourceType = 0;
    //引用数
    private int sourceCount = 0;
    //扫描的类型
    private int scanType = -1;
    //路径的疑似度
    private int level = 0;
    //索引
    private int index = -1;

    public int getCategory() {
        return category;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    //磁盘路径
    private String filePath;
    private int type; // 种类
    private int extra = 0;
    private String cloudPath;
    private ArrayList<String> extraPaths;
    /**
     * Starts true; setCloudPath clears it when the path needs a label, and getCloudPath sets it
     * again after the one substitution attempt.
     */
    private volatile boolean cloudPathResolved = true;
    /**
     * Maps package name to label; every read and write synchronizes on the map itself.
     */
    private volatile TreeMap<String, String> labelCache = null;

    public void setCloudPath(String cloudPath) {
        if (CloudPathUtil.needsLabel(cloudPath))
            cloudPathResolved = false;
        this.cloudPath = cloudPath;
    }

    /**
     * Null or empty paths are ignored; the list is created on the first accepted path.
     */
    public void addExtraPath(String path) {
        if (TextUtils.isEmpty(path))
            return;
        if (null == extraPaths)
            extraPaths = new ArrayList<String>();

        extraPaths.add(path);
    }

    /**
     * The substitution runs once: if the label or path is null the flag is still set, so the path
     * is returned unchanged and never retried.
     */
    public String getCloudPath() {
        if (!cloudPathResolved) {
            final String label = getLabel();
            if (null != label && null != cloudPath)
                cloudPath = CloudPathUtil.applyLabel(cloudPath, label);

            cloudPathResolved = true;
        }

        return cloudPath;
    }

    //云查询返回的这个记录所在的根路径
    private String rootPath;

    public void setRootPath(String strPath) {
        rootPath = strPath ;
    }

    public String getRootPath() {
        return rootPath ;
    }


    /**
     * 更新文件路径
     *
     * @param filePath
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getRelativePath() {
        return toRelativePath(this.filePath);
    }

    @Override
    public long getSize() {
        return super.getSize();
    }

    /**
     * 获取类型
     *
     * @return
     */
    public int getType() {
        return this.type;
    }

    /**
     * 设置信息类型
     *
     * @param type 信息类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 应用信息，注意：可能为空。
     *
     * @return
     */
    public ApplicationInfo getApplicationInfo() {
        return null == packageInfo ? null : packageInfo.applicationInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * Returns an empty string, never null, when package or application info is missing.
     */
    public String getPackageName() {
        return (null != packageInfo && packageInfo.applicationInfo != null) ?
                packageInfo.applicationInfo.packageName : "";
    }

    public AppJunkInfo(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        super(type);
    }

    public AppJunkInfo() {
        super(1);
    }

    /**
     * For entries whose type is not TYPE_APP this returns only what setAppName stored, possibly
     * null; an empty label leaves appName null, so the next call tries again.
     */
    public String getAppName() {
        if (this.appName == null && TYPE_APP == type) {
            String name = getLabel();
            if (!TextUtils.isEmpty(name))
                this.appName = name;
        }
        return this.appName;
    }


    /**
     * Tries AppNameCache first and falls back to loading the label through the application
     * context's PackageManager; info and its applicationInfo must be non-null.
     */
    private static String resolveLabel(PackageInfo info) {
        String lable = null;

        lable = AppNameCache.getInstance().getName(info.applicationInfo.packageName, info);
        if (null == lable) {
            MoSecurityApplication app = MoSecurityApplication.getInstance();
            Context context = app.getApplicationContext();
            lable = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }

        return lable;
    }

    /**
     * A non-empty cached label is returned at once; otherwise resolveLabel runs and a non-empty
     * result is stored, so later entries of the same package skip the lookup.
     */
    private String resolveLableFromCache() {
        TreeMap<String, String> cache = this.labelCache;
        if (null != cache) {
            String label = null;
            // The lock covers only the map access; the slower resolveLabel runs outside it.
            synchronized (cache) {
                label = cache.get(packageInfo.applicationInfo.packageName);
            }

            if (!TextUtils.isEmpty(label))
                return label;

            label = resolveLabel(packageInfo);
            if (!TextUtils.isEmpty(label)) {
                synchronized (cache) {
                    cache.put(packageInfo.applicationInfo.packageName, label);
                }
            }

            return label;
        } else {
            return resolveLabel(packageInfo);
        }
    }

    /**
     * 生成垃圾Item的 name属性
     * @return
     */
    public String loadLabel(PackageManager pm) {
        String lable = null ;
        PackageInfo info = this.packageInfo ;

        if (null != info) {
            TreeMap<String, String> cache = this.labelCache;
            if (null != cache) {
                lable = null ;
                synchronized (cache) {
                    lable = cache.get(info.applicationInfo.packageName);
                }

                if (!TextUtils.isEmpty(lable))
                    return lable;

                Object obj = info.applicationInfo.loadLabel(pm);
                if (null != obj)
                    lable = obj.toString() ;

                if (!TextUtils.isEmpty(lable)) {
                    synchronized (cache) {
                        cache.put(info.applicationInfo.packageName, lable);
                    }
                }

                return lable ;
            } else {
                Object obj = info.applicationInfo.loadLabel(pm) ;
                if (null != obj)
                    lable = obj.toString() ;
                return lable ;
            }
        } else {
            lable = "" ;
        }

        return lable ;


    }


    /**
     * 获取应用标签，取得后保存，之后直接返回
     */
    public String getLabel() {
        // Only a non-empty result is kept, so an empty or null label is resolved again on the next
        // call.
        if (null == label) {
            String name = resolveLableFromCache();
            if (!TextUtils.isEmpty(name)) {
                label = name;
            }
        }

        return label ;
    }

    /**
     * 获取缓存名
     *
     * @return
     */
    @Override
    public String getName() {
        // The display name is the app name, so non-app entries show whatever setAppName gave.
        return getAppName() ;
    }

    public void setAppName(String name) {
        this.appName = name;
    }

    // The system cache scan's findings: the app's cache folders on the storage cards, and the
    // known cache entry of the package (flags, label, size), the file type and the item type.
    private SysCacheInfo sysCacheOnCardInfo;
    private int flags;
    private int infoSize;
    private FileType fileType = FileType.Unknown;
    private int itemType;

    public void setSysCacheOnCardInfo(SysCacheInfo info) {
        this.sysCacheOnCardInfo = info;
    }

    public SysCacheInfo getSysCacheOnCardInfo() {
        return this.sysCacheOnCardInfo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setInfoSize(int size) {
        this.infoSize = size;
    }

    public void setFileType(FileType type) {
        this.fileType = type;
    }

    public void setItemType(int type) {
        this.itemType = type;
    }

    /**
     * 改变信息模式
     *
     * @param mode 模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 获得引用数
     *
     * @return
     */
    public int getSourceCount() {
        return this.sourceCount;
    }

    /** Where the junk data came from (see setSource); cleaning logs it as the sign. */
    public int getSignCode() {
        // setSource casts the source to a byte, so values outside -128..127 wrap, e.g. 300 comes
        // back as 44.
        return this.sourceType;
    }

    /**
     * 设置垃圾所在路径的疑似度
     * @param level
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * another must be an AppJunkInfo, since it is cast without a check. Example: this size 10 and
     * other size 30 give lr = 20, so the result is 1 and the larger item sorts first.
     */
    @Override
    public int compareTo(JunkInfoBase another) {

        if (null == another)
            return 0;

        // Entries of type 0 sort before all others and tie among themselves.
        if (getType() == 0)
        {
            return ((AppJunkInfo) another).getType() == 0 ? 0 : -1;
        }

        if (((AppJunkInfo) another).getType() == 0) {
            return 1;
        }

        long lf = ((AppJunkInfo) another).mSize;
        long lr = lf - mSize;

        return lr > 0 ? 1 : (lr < 0 ? -1 : 0);

    }


    /**
     * 设置缓存垃圾数据来自哪里
     */
    public void setSource(int type, int sourceCount) {
        this.sourceType = (byte) type;
        this.sourceCount = sourceCount;
    }


    /**
     * 将绝对路径转换成相对路径
     *
     * @param path
     * @return
     */
    public static String toRelativePath(String path) {
        // Three forms of the external storage root are tried in order: absolute path, toString and
        // canonical path. For instance, with root /storage/emulated/0,
        // /storage/emulated/0/Android/data/pkg/cache becomes /Android/data/pkg/cache, keeping the
        // leading slash.
        String sdcardStorageDirectory = Environment
                .getExternalStorageDirectory().getAbsolutePath();
        String rootPath = Environment.getExternalStorageDirectory().toString();
        String safeRootPath = null;

        // If canonicalization throws, the error is printed and only the first two prefixes are
        // checked.
        try {
            safeRootPath = PathUtils.getCanonicalFile(Environment
                    .getExternalStorageDirectory()).getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null == path) {
            path = null;
        } else if (path.startsWith(sdcardStorageDirectory)) {
            path = path.substring(sdcardStorageDirectory.length());
        } else if (path.startsWith(rootPath)) {
            path = path.substring(rootPath.length());
        } else if (null != safeRootPath && path.startsWith(safeRootPath)) {
            path = path.substring(safeRootPath.length());
        }

        return path;
    }

    @Override
    public String toString() {
        // Produces text such as [pkg-2,/Android/data/pkg/cache].
        return "[" + getPackageName() + "-" + getSourceCount() + "," + getRelativePath() + "]";
    }

    @Override
    public void setScanType(int st) {
        this.scanType = st;
    }

}
