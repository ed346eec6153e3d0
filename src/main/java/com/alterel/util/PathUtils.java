package com.alterel.util;

import java.io.File;
import java.io.IOException;

/**
 * Path helpers for the junk scan.
 */
public class PathUtils {

	/** The file with every link and "." or ".." resolved. */
	public static File getCanonicalFile(File file) throws IOException {
		return file.getCanonicalFile();
	}
}
