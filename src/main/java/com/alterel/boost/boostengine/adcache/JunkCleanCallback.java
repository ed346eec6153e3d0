/*
 * Observer that carries the settings for one cleaning pass of the owning PathCleanTask and logs
 * each file deletion it is told about. The setters fill in flag bits, progress, name and path
 * lists, size and count limits, data type and sign code, and the CleanObserver getters hand these
 * back. onFileDeleted logs only while the owner's callback is non-null. The data type and sign
 * code set beforehand go into each detailed deletion log line.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.junk.engine.IJunkRequest;
import com.alterel.util.CleanObserver;
import com.alterel.util.OpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class JunkCleanCallback implements CleanObserver {

	final PathCleanTask owner;

	private int minSize;
	private int maxSize;
	private int minCount;
	private int maxCount;
	private int limit;
	private int flags;
	private int progress;
	private int extraFlags;
	private IJunkRequest.EM_JUNK_DATA_TYPE dataType;
	private int signCode;
	private List<String> paths;
	private List<String> names;
	
	JunkCleanCallback(PathCleanTask owner) {
		super();
		this.owner = owner;
		this.minSize = 0;
		this.maxSize = 0;
		this.minCount = 0;
		this.maxCount = 0;
		this.limit = 0;
		this.flags = 0;
		this.progress = 0;
		this.extraFlags = 0;
		this.dataType = IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN;
		this.signCode = 0;
		this.paths = new ArrayList<String>();
		this.names = new ArrayList<String>();
	}

	/**
	 * Sets the given bits when value is true and clears them otherwise, leaving other bits alone;
	 * e.g. flags 0b0101 with bits 0b0100 and false gives 0b0001.
	 */
	public void setFlagBits(int bits, boolean value) {
		if (value)
			flags |= bits;
		else
			flags &= ~bits;
	}

	@Override
	public int getFlags() {
		return flags;
	}

	public void setExtraFlagBits(int bits, boolean value) {
		if (value)
			extraFlags |= bits;
		else
			extraFlags &= ~bits;
	}

	@Override
	public int getExtraFlags() {
		return extraFlags;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	/**
	 * Keeps the caller's list object itself in place of the constructor's empty list, so later
	 * changes by the caller show through getNames.
	 */
	public void setNames(List<String> names) {
		this.names = names;
	}

	@Override
	public List<String> getNames() {
		return names;
	}

	public void setPaths(List<String> paths) {
		this.paths = paths;
	}

	@Override
	public List<String> getPaths() {
		return paths;
	}

	@Override
	public void onFileDeleted(String path, long size) {
		if (owner.callback != null) {
			// A zero size logs only the raw path; otherwise the parent directory, with the
			// external root prefix removed, is logged with the name part.
			if (size == 0) {
				OpLog.log("Delete File", path);
			} else {
				File parentPath = new File(path);
				String eventparam = parentPath.getParent().replace(
						PathCleanTask.externalRoot, "");
				String extPath = "";
				// Either the full file name or only its extension is reported
				if (com.base.config.NameSettings.shouldLogFullName()) {
					extPath = parentPath.getName();
				} else {
					// Takes the text from the last dot, dot included, so photo.tar.gz gives .gz;
					// with no dot the name part stays empty.
					int index = parentPath.getName().lastIndexOf(".");
					if (index != -1)
						extPath = parentPath.getName().substring(index);
				}
				// The data type is sent as its enum ordinal, so reordering the enum constants
				// changes the logged values.
				OpLog.log("DeletePhoto", "deletedetail=" + eventparam + "&name="
						+ extPath + "&t=" + this.dataType.ordinal() + "&sign="
						+ Integer.toString(signCode));
			}

		}
	}

	/**
	 * Stores the five values as given, with no check that minimums are below maximums.
	 */
	@Override
	public void setLimits(int nMinSize, int nMaxSize, int nMinCount, int nMaxCount,
			int nLimit) {
		this.minSize = nMinSize;
		this.maxSize = nMaxSize;
		this.minCount = nMinCount;
		this.maxCount = nMaxCount;
		this.limit = nLimit;
	}

	public void setDataType(IJunkRequest.EM_JUNK_DATA_TYPE datatype) {
		this.dataType = datatype;
	}

	public void setSignCode(int signCode) {
		this.signCode = signCode;
	}
}
