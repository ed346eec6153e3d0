package com.drarivik.cleaner.bean;

import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;

/**
 * Common part of every junk entry: its data type, size, check and ignore marks and scan state.
 * An entry starts checked; scanners and the user clear the check. Entries sort through compareTo,
 * which each subclass defines.
 */
public abstract class JunkInfoBase implements Comparable<JunkInfoBase> {

    /**
     * What a junk item on disk is.
     */
    public enum FileType {
        Unknown, File, Dir
    }

    protected long mSize = 0;
    private EM_JUNK_DATA_TYPE junkDataType;
    private boolean check = true;
    private boolean ignore = false;
    private int scanType = 0;
    private int state = 0;
    private int stateReason = 0;

    /**
     * type is the ordinal of an EM_JUNK_DATA_TYPE; an unknown number gives UNKNOWN.
     */
    public JunkInfoBase(int type) {
        EM_JUNK_DATA_TYPE[] types = EM_JUNK_DATA_TYPE.values();
        junkDataType = (type >= 0 && type < types.length) ? types[type] : EM_JUNK_DATA_TYPE.UNKNOWN;
    }

    public JunkInfoBase(EM_JUNK_DATA_TYPE type) {
        junkDataType = (type == null) ? EM_JUNK_DATA_TYPE.UNKNOWN : type;
    }

    public abstract String getName();

    public EM_JUNK_DATA_TYPE getJunkDataType() {
        return junkDataType;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    /**
     * Records the entry's state together with the reason it changed.
     */
    public void setState(int state, int reason) {
        this.state = state;
        this.stateReason = reason;
    }
}
