package com.alterel.zip;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * A zip file on disk, read to count its entries.
 */
public class ZipArchive {
	private final String path;

	/** Opens the file once to check it is a readable zip. */
	public ZipArchive(String path) throws IOException {
		this.path = path;
		new ZipFile(path).close();
	}

	public int getEntryCount() throws IOException {
		ZipFile zip = new ZipFile(path);
		try {
			return zip.size();
		} finally {
			zip.close();
		}
	}
}
