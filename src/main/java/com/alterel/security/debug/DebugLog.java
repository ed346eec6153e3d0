/*
 * Logging entry points that accept a tag; each body is empty, so calls produce no output.
 */
package com.alterel.security.debug;

public class DebugLog {

    public static void logVerbose(String tag) {
    }

    public static void logDebug(String tag) {
    }

    public static void logWarning(String tag) {
    }

    public static void logError(String tag) {
    }
}
