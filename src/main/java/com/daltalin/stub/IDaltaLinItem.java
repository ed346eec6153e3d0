/*
 * Exposes an item's directory or path list, tagged with one of the two type constants, plus a
 * description and id.
 */
package com.daltalin.stub;

import java.util.List;

public interface IDaltaLinItem {

	static final int TYPE_CACHE_TEMP_DIR = 1;
	static final int TYPE_CACHE_TEMP_FILE_LISTS = 2;
	String getPathDir();

	List<String> getPathLists();

	int getType();

	String getDesc();

	int getSignId();
}
