/*
 * Static entry point that pairs thin wrappers over error logging, analytics reporting and
 * running-app counts with a set of native file-scanning and cleaning calls. The Java-side methods
 * handle the cache directory, UTF-8 decoding and operation logging. deleteFile removes files
 * outside external storage through a content-resolver-based deleter on SDK 19 and above.
 */
package com.alterel.util;

import android.os.Build;
import android.os.Environment;

import com.alterel.base.SizeFormatter;
import com.alterel.kinfoc.InfocReporter3;
import com.ixvatra.security.AppUtils;
import com.ixvatra.security.ErrorReporter;
import com.ixvatra.security.root.RootKeeperClient;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class SystemFileUtil {

    /**
     * Methods declared native have no Java body and are bound through JNI by name and signature,
     * so changing the parameter list of any of these overloads breaks the binding.
     */
    public native static boolean a(String path);

    public native static long b(String path);

    /**
     * Captured once when the class loads, so later changes to the storage path are not seen.
     */
    private static String externalStorage = Environment.getExternalStorageDirectory()
            .getAbsolutePath();


    public static void flushLog() {
        ErrorReporter.getInstance().flush();
    }

    public static void reportLog(String infocEvent, String logInfo) {
        InfocReporter3.getInstance().reportData(infocEvent, logInfo);
    }

    public static int getRunningCount() {
        return AppUtils.getRunningCount();
    }

    public native static void b(int[] ids, List<String> vals);
    public native static void c(int[] ids, List<String> paths, int options, int flagOption, List<String> packages, List<String> flags, UsageReporter2 info);
    public native static boolean b(String path, int flag);
    public native static FileFindResult a(String keyword, INameFilter filter);

    public native static void a(String path, int flag, IProgressCtrl ctrl, long[] size, List<String> includePath);
    public static String getCacheDir() {
        // mkdir creates only the last path element, so the result is null when a parent is missing
        // or creation fails.
        File dir = new File(ErrorReporter.getCacheDirPath());
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir.exists() ? dir.getPath() : null;
    }

    public static String bytesToUtf8(byte[] bytes) {
        String string = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch path should not
            // run; a null array throws instead.
            string = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return string;
    }

    public static void logOp(final String op, String log) {
        OpLog.log(op, log);
    }

    public static boolean isProtectedPath(String path) {
            if (RootKeeperClient.getInstance().isConnected() && !path.startsWith(externalStorage))
                return false;

        return false;
    }

    public native static boolean a(String name, int type, IProgressCtrl ctl, List<String> values, List<String> parentPaths);

    public static boolean deleteFile(String srcPath) {
        // srcPath must be non-null. The external-storage test is a plain string prefix, and paths
        // under it, or any path on SDK below 19, return false without deleting.
        if (Build.VERSION.SDK_INT >= 19) {
            if ( !srcPath.startsWith(externalStorage)) {
                final File file = new File(srcPath);
                OpLog.log("(M)deleteFile", srcPath);
                try {
                    return new DocumentDeleter(SizeFormatter.getContext().getContentResolver(), file).delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
    public native static void b(String path, int flag, IProgressCtrl ctrl, long[] size, List<String> includePaths, UsageReporter2 info);
    public native static void b(String path, int flag, IProgressCtrl ctrl, long[] size, List<String> includePaths, UsageReporter2 info, boolean detail);
    public native static void b(String path, int flag, IProgressCtrl ctrl, long[] size, List<String> includePaths, UsageReporter2 info, BaseResultItem item, boolean calProtected, int limit, long filterSize, ScanSizeOption option);

    public native static void b(String path, IProgressCtrl ctrl, int start, int flag, int end,  List<String> sizes, List<PathScanEntry> info, int depth, IPathScanCallback callback);
    public native static void b(String path, IProgressCtrl ctrl, long[] info, UsageReporter2 usageReporter2, BaseResultItem baseResultItem, boolean b, List<String> pkgs);
    public native static boolean c(String path, int options, boolean dry, boolean checkdir, int id, IProgressCtrl ctrl, long[] size, long[]count, List<String> additionalUrl, List<String> filePaths, BaseResultItem baseResultItem);
}
