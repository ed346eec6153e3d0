/*
 * Mutable progress record: UpdateData fills it once per file, and DataStreamWriter advances its
 * byte counters.
 */
package com.ixvatra.security.update;

public class DownloadProgress {
	public String fileId;
	public int fileSize;
	public int downloaded;
	public int totalDownloaded = 0;
	public String fileUrl;
}
