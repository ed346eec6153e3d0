package com.alterel.util;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * Walks folders to add up their size: bytes on disk (in 4 KB blocks), bytes of data and number of
 * files; also lists folders without failing on unreadable ones.
 */
public class FileSizeCalc {

	private static final long BLOCK = 4096;

	/**
	 * Adds the sizes under path into size: [0] bytes on disk, [1] bytes of data, [2] files. Files
	 * the filter refuses are left out; a null filter takes all.
	 */
	public static void calculate(String path, long[] size, FileFilter filter) {
		computeSize(path, size, filter);
	}

	public static void computeSize(String path, long[] size, FileFilter filter) {
		if (path == null || size == null || size.length < 3) {
			return;
		}
		add(new File(path), size, filter);
	}

	private static void add(File file, long[] size, FileFilter filter) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					add(child, size, filter);
				}
			}
		} else if (file.isFile() && (filter == null || filter.accept(file))) {
			long length = file.length();
			size[0] += (length + BLOCK - 1) / BLOCK * BLOCK;
			size[1] += length;
			size[2]++;
		}
	}

	public static String[] copyOf(String[] array, int length) {
		return Arrays.copyOf(array, length);
	}

	/**
	 * The files of a folder, or null when it cannot be listed.
	 */
	public static File[] listFiles(String path) {
		return path == null ? null : new File(path).listFiles();
	}

	/**
	 * The names in a folder, or null when it cannot be listed.
	 */
	public static StringList listFileNames(String path) {
		String[] names = path == null ? null : new File(path).list();
		return names == null ? null : new ArrayStringList(names);
	}
}
