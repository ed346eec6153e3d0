package com.alterel.util;

/**
 * What SystemFileUtil's native name search returns.
 */
public class FileFindResult {
}
