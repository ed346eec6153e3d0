/*
 * Holds public fields for a path scan: a root path, several string-match lists, a regex, a time
 * value and a callback. It has no logic of its own.
 */
package com.alterel.util;

import java.util.List;

public class PathScanFilter {

	public boolean mCalSparseSize = false;
	public String mStrPath;
	public List<String> mContainsArr;
	public List<String> mNotContainsArr;
	public List<String> mEndsWithArr;
	public List<String> mStartsWithArr;
	public List<String> mFullsMatchArr;
	public IPathScanCallback mCallback;
	public long mTimeLine;
	public String mStrRegex;
}
