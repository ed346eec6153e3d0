/*
 * Splits a directory's entry names into a directory part and a non-directory part, testing each
 * name against the file system below rootPath. Each getter hands over its cached part and forgets
 * it, so a repeat call rebuilds that part. When neither part is cached, splitEntries classifies
 * every entry through File.isDirectory. Otherwise it derives the missing part as the entries
 * absent from the cached one. After clear() the entries are gone and both getters return null.
 */
package com.alterel.util;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DirSplitStringList extends ArrayStringList implements SplitFileList {
    /**
     * This is true when assertions are disabled for FileSizeCalc's class; in that case the null
     * check in containsEntry is skipped.
     */
    private static final boolean assertionsDisabled = (!FileSizeCalc.class.desiredAssertionStatus());
    private ArrayStringList dirsPart = null;
    private ArrayStringList filesPart = null;
    private String rootPath = null;

    public DirSplitStringList(String path, String[] entries) {
        // The superclass checks entries first, so null entries throw NullPointerException even
        // when path is also empty. An empty path then throws IllegalArgumentException.
        super(entries);
        this.rootPath = path;
        if (TextUtils.isEmpty(this.rootPath)) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void clear() {
        // Both cached parts are released before the entries are dropped, so no part outlives the
        // list after clear().
        if (this.dirsPart != null) {
            this.dirsPart.clear();
            this.dirsPart = null;
        }
        if (this.filesPart != null) {
            this.filesPart.clear();
            this.filesPart = null;
        }
        super.clear();
    }

    @Override
    public StringList getFilesPart() {
        // The cached part is handed to the caller and the field is cleared. Example: with items
        // {a, b, c} where only b is a directory, the first call scans and returns {a, c}, and
        // dirsPart {b} stays cached. A repeat call derives {a, c} again as the entries not in {b}.
        ArrayStringList part = null;
        if (this.filesPart != null) {
            part = this.filesPart;
            this.filesPart = null;
        } else {
            splitEntries();
            if (this.filesPart != null) {
                part = this.filesPart;
                this.filesPart = null;
            }
        }
        return part;
    }

    @Override
    public StringList getDirsPart() {
        // This mirrors getFilesPart. After getFilesPart has scanned, this returns the cached
        // directories without touching the file system.
        ArrayStringList part = null;
        if (this.dirsPart != null) {
            part = this.dirsPart;
            this.dirsPart = null;
        } else {
            splitEntries();
            if (this.dirsPart != null) {
                part = this.dirsPart;
                this.dirsPart = null;
            }
        }
        return part;
    }

    // Builds whichever of the two parts is missing, using the other part when it is already known.
    private void splitEntries() {
        if (this.dirsPart == null) {
            if (this.filesPart == null) {
                // With neither part cached, each entry is classified from the file system, and
                // both parts are built in one pass.
                String[] orgEntries = this.items;
                if (orgEntries != null) {
                    List<String> files = new ArrayList<>();
                    List<String> dirs = new ArrayList<>();
                    int i2 = 0;
                    int length = orgEntries.length;
                    while (i2 < length) {
                        String entry = orgEntries[i2];
                        // Each name is resolved relative to rootPath. A name that does not exist
                        // is not a directory, so it lands in the files part.
                        if (new File(this.rootPath, entry).isDirectory()) {
                            dirs.add(entry);
                        } else {
                            files.add(entry);
                        }
                        i2++;
                    }
                    this.filesPart = new ArrayStringList(files.toArray(new String[files.size()]));
                    this.dirsPart = new ArrayStringList(dirs.toArray(new String[dirs.size()]));
                    return;
                }
                return;
            }
            // Only filesPart is cached here, so the directories are taken to be the entries not
            // listed in it.
            String[] orgEntries2 = this.items;
            if (orgEntries2 == null) {
                return;
            }
            if (this.filesPart.items == null || this.filesPart.items.length == 0) {
                // With no files cached, every entry counts as a directory, and dirsPart gets
                // FileSizeCalc.copyOf of the whole array at full length.
                String[] trimmed = FileSizeCalc.copyOf(orgEntries2, orgEntries2.length);
                this.dirsPart = new ArrayStringList(trimmed);
            } else {
                List<String> dirs2 = new ArrayList<>();
                for (String orgEntrie : orgEntries2) {
                    // containsEntry is a linear scan, so this costs entries times files
                    // comparisons. Duplicate names are all kept or all dropped together.
                    if (!containsEntry(this.filesPart.items, orgEntrie)) {
                        dirs2.add(orgEntrie);
                    }
                }
                this.dirsPart = new ArrayStringList(dirs2.toArray(new String[dirs2.size()]));
            }
        } else if (this.filesPart == null) {
            // Only dirsPart is cached here. The files are the entries missing from it, or every
            // entry when it is empty.
            String[] orgEntries3 = this.items;
            if (orgEntries3 != null) {
                if (this.dirsPart.items == null || this.dirsPart.items.length == 0) {
                    String[] trimmed2 = FileSizeCalc.copyOf(orgEntries3, orgEntries3.length);
                    this.filesPart = new ArrayStringList(trimmed2);
                    return;
                }
                List<String> files2 = new ArrayList<>();
                for (String orgEntrie2 : orgEntries3) {
                    if (!containsEntry(this.dirsPart.items, orgEntrie2)) {
                        files2.add(orgEntrie2);
                    }
                }
                String[] falseFiles = files2.toArray(new String[files2.size()]);
                this.filesPart = new ArrayStringList(falseFiles);
            }
        }
    }

    /**
     * Linear search by equals. When assertions are enabled, a null list or entry throws
     * AssertionError instead of searching.
     */
    private boolean containsEntry(String[] list, String entry) {
        boolean r = false;
        if (assertionsDisabled || !(list == null || entry == null)) {
            String[] strArr = list;
            int i = 0;
            int length = strArr.length;
            while (true) {
                if (i < length) {
                    if (strArr[i].equals(entry)) {
                        r = true;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            return r;
        }
        throw new AssertionError();
    }
}
