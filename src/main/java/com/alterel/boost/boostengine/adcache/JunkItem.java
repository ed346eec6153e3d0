/*
 * Record of one junk entry, holding its paths, type and extra data, plus either a numeric code or
 * a file type with a size.
 */
package com.alterel.boost.boostengine.adcache;

import com.drarivik.cleaner.bean.JunkInfoBase;

import java.util.ArrayList;
import java.util.List;

public class JunkItem {
	public Integer code = null;
	public int type = 0;
	public Object extra = null;
	public long size = 0;
	public JunkInfoBase.FileType fileType = JunkInfoBase.FileType.Unknown;
	public List<String> paths = new ArrayList<String>();

	public JunkItem(String path, Object extra, int type, int code) {
		paths.add(path);
		this.extra = extra;
		this.type = type;
		this.code = code;
	}
	public JunkItem(String path, Object extra, int type, JunkInfoBase.FileType fileType, long size) {
		paths.add(path);
		this.extra = extra;
		this.type = type;
		this.fileType = fileType;
		this.size = size;
	}
	/**
	 * Both constructors add one path, but the list is public, so this returns null if a caller has
	 * emptied it.
	 */
	public String getPath() {
		return paths.isEmpty() ? null : paths.get(0);
	}
}
