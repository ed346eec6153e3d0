package com.alterel.util;

/**
 * Helper slot of the system cache scanner; the scanner keeps a field of this type but uses no
 * member of it.
 */
public class ScanHelper {
}
