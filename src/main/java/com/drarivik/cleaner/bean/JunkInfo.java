/*
 * Data holder for one junk item from a scan: name, package, paths, file lists, sizes and display
 * flags. Identity and ordering use different keys. equals and hashCode look only at the package
 * name, while compareTo orders by the inherited mSize, largest first. Sizes must be set through
 * setSize, which writes mSize, for sorting to use them.
 */
package com.drarivik.cleaner.bean;

import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;

import java.util.ArrayList;
import java.util.List;

public class JunkInfo extends JunkInfoBase {

    private String name;
    private String packageName;
    private List<String> paths;
    private String filePath;
    private List<String> files;

    private List<String> extras;
    
    private String summary = null;
    private String description;
    private String label;
    private long size;
    @SuppressWarnings("unused")
	private long dataSize;
    private long fileCount;
   
    private String title = null;
    private List<Object> children;

    private int kind = 0x0;
    
    private int groupType;
    
    private String extra = null;

    private int count;
    private int state;
    private int level;
    private boolean selected;
    private boolean checked;
    private int priority;
    private int version;

    /**
     * Passes 0 to the base constructor instead of a junk data type. Otherwise it sets the same
     * defaults as the typed constructor, including the name unknown, priority 2 and version 1.
     */
    @Deprecated
    public JunkInfo() {
        super(0);
        this.paths = new ArrayList<String>();
        this.files = new ArrayList<String>();
        this.extras = new ArrayList<String>();
        this.description = "";
        this.label = "";
        this.size = 0;
        this.dataSize = 0;
        this.name = "unknown";
        this.count = 0;
        this.state = 0;
        this.level = 0;
        this.selected = false;
        this.checked = false;
        this.children = new ArrayList<Object>();
        this.priority = 2;
        this.version = 1;
    }
    

    /**
     * The base class receives the junk data type. Every list starts empty, so callers can add to
     * it without a null check.
     */
    public JunkInfo(EM_JUNK_DATA_TYPE junktype) {
    	super(junktype);
        this.paths = new ArrayList<String>();
        this.files = new ArrayList<String>();
        this.extras = new ArrayList<String>();
        this.description = "";
        this.label = "";
        this.size = 0;
        this.dataSize = 0;
        this.name = "unknown";
        this.count = 0;
        this.state = 0;
        this.level = 0;
        this.selected = false;
        this.checked = false;
        this.children = new ArrayList<Object>();
        this.priority = 2;
        this.version = 1;
    }

    public void setGroupType(int groupType) {
		this.groupType = groupType;
	}
    
    public String getDisplayName() {
        return this.name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Null is rejected with NullPointerException, so once an object is constructed, getName and
     * getDisplayName never return null.
     */
    public void setName(String name) {
        if (null == name) {
            throw new NullPointerException();
        }
        this.name = name;
    }

    /**
     * Writes the inherited mSize, which is the value compareTo sorts on.
     */
    public void setSize(long size) {
        this.mSize = size;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setFileCount(long fileCount) {
        this.fileCount = fileCount;
    }
    
    /* Package name */
    
	@Override
	public int hashCode() {
		// The hash is 31 plus the package name's hash, or just 31 when the package is null. This
		// agrees with equals, which compares only the package name.
		final int prime = 31;
		int result = 0;
		result = prime + ((packageName == null) ? 0 : packageName.hashCode());
		return result;
	}

	/**
	 * Two items are equal only if they share the exact runtime class and have equal package names,
	 * with two nulls counting as equal. Items that differ only by name or size are equal, so a
	 * hash set keeps one per package.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		JunkInfo other = (JunkInfo) obj;
		if (packageName == null) {
			if (other.packageName != null)
				return false;
		} else if (!packageName.equals(other.packageName))
			return false;
		return true;
	}	
	
    public void setPackageName(String packageName){
    	this.packageName = packageName;
    }

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Orders by mSize, descending. With sizes 500 and 200, the 500 item returns -1 and sorts
	 * first; equal sizes return 0. The argument is cast to JunkInfo, so any other JunkInfoBase
	 * subtype throws ClassCastException.
	 */
	@Override
	public int compareTo(JunkInfoBase another) {
        return this.mSize > ((JunkInfo) another).mSize ? -1
                    : (this.mSize < ((JunkInfo) another).mSize ? 1 : 0);
	}
}
