package com.alterel.util;

/**
 * A StringStore of directory entries that also hands out its files and its directories as
 * stores of their own.
 */
interface SplitStringStore extends StringStore {
    StringStore getFiles();

    StringStore getDirs();
}
