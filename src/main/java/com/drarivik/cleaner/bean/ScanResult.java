/*
 * Holds one scan result: a junk item, its result type and whether it is checked.
 */
package com.drarivik.cleaner.bean;

public class ScanResult {
    private int type;
    private JunkInfoBase info;
    private boolean checked;

    public int getType() {
        return type;
    }

    public JunkInfoBase getInfo() {
        return info;
    }

    public boolean isChecked() {
        return checked;
    }
}
