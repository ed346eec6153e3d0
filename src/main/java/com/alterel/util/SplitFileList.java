/*
 * StringList that can also hand out its file and directory names as separate lists.
 */
package com.alterel.util;

public interface SplitFileList extends StringList {
    StringList getFilesPart();

    StringList getDirsPart();
}
