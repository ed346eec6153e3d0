/*
 * Result of UpdateCheck: app fields are filled only when an app update applies, and the data lists
 * get one entry per outdated file, with dataSize holding their summed sizes.
 */
package com.ixvatra.security.update;

import java.util.ArrayList;

/**
 * 检查更新时返回的信息
 */
public class UpdateInfo {
	
	// 更新类型（应用的升级开关）
	public int updateType = 0;
	
	// 应用升级时的信息
	public String alteRelVersion;
	public int alteRelSize;
	public String alteRelDescription;
	
	// DAT更新时的信息
	public String dataVersion;
	public ArrayList<String> fileUrls;	//下载用的地址
	public ArrayList<String> fileIds;		//文件Id
	public ArrayList<Integer> fileSizes;
	public int dataSize;
	public String dataDescription;
}
