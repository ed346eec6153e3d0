package com.ixvatra.security.update;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Path helpers of the update and scan code: trailing slashes, a path's folder and prefix, files
 * that exist, replacing a file with a downloaded one, and creating the update data folder.
 */
public class PathResolver {

	/**
	 * Creates the update data folder when it is missing.
	 */
	public static void resolve() {
		String dataPath = UpdateConfig.getInstance().getDataFilePath();
		if (!TextUtils.isEmpty(dataPath)) {
			new File(dataPath).mkdirs();
		}
	}

	/**
	 * The file at path when it exists, else null (also for an empty path).
	 */
	public static File resolveFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		return file.exists() ? file : null;
	}

	public static String addTrailingSlash(String path) {
		if (path == null) {
			return null;
		}
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	/**
	 * Collapses repeated slashes and ends the path with one, so a relative name can be appended.
	 */
	public static String normalizePath(String path) {
		if (path == null) {
			return null;
		}
		return addTrailingSlash(path.replaceAll("/{2,}", "/"));
	}

	/**
	 * The folder part of a file path ("/a/b/c.txt" gives "/a/b"); a name without a slash is its
	 * own root.
	 */
	public static String getRoot(String path) {
		if (path == null) {
			return null;
		}
		int slash = path.lastIndexOf('/');
		return slash > 0 ? path.substring(0, slash) : path;
	}

	/**
	 * What every path inside folder starts with: the folder and a slash.
	 */
	public static String getPrefix(String folder) {
		return addTrailingSlash(folder);
	}

	/**
	 * Puts src in the place of des: renamed when possible, else copied and src deleted. False when
	 * src is missing or neither works.
	 */
	public static boolean replaceFile(String src, String des) {
		if (TextUtils.isEmpty(src) || TextUtils.isEmpty(des)) {
			return false;
		}
		File from = new File(src);
		File to = new File(des);
		if (!from.exists()) {
			return false;
		}
		if (to.exists() && !to.delete()) {
			return false;
		}
		if (from.renameTo(to)) {
			return true;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			to.delete();
			return false;
		} finally {
			close(in);
			close(out);
		}
		from.delete();
		return true;
	}

	private static void close(java.io.Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}
}
