package com.alterel.util;

/**
 * Options handed to SystemFileUtil's native size scan.
 */
public class ScanSizeOption {
}
