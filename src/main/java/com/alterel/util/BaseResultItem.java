package com.alterel.util;

/**
 * Result holder that the native size scans of SystemFileUtil are given to fill.
 */
public class BaseResultItem {
}
