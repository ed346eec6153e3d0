/*
 * Mutable holder for a clean request: the path and directory lists start empty, junkList starts
 * null, and type starts at -1 until a caller sets it.
 */
package com.alterel.boost.boostengine.adcache;

import com.drarivik.cleaner.bean.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public class CleanRequest {
	public ArrayList<String> paths;
	public ArrayList<String> dirs;
	public List<AppJunkInfo> junkList;
	public int type;
	
	public CleanRequest() {
		paths = new ArrayList<String>();
		dirs = new ArrayList<String>();
		type = -1;
	}
}
