package com.alterel.util;

/**
 * Base type of the groups a path scan fills its result list with; each scanner adds the fields
 * of its own groups.
 */
public class PathScanEntry {
}
