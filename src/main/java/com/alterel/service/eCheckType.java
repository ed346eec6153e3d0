/*
 * Integer codes carried in the check_type extra of PermanentService's start intent. onStartCommand
 * gives 10, 11, 203, 205 and 500 their own branches, skips 1, and passes any other value to
 * CheckTypeThread, which acts only on 2 and 3.
 */
package com.alterel.service;

public class eCheckType {
    public static final int  CHECKTYPE_UNKNOW = 1;
    public static final int  CHECKTYPE_PUSHSOMETHING = 2;
    public static final int  CHECKTYPE_CACHE = 3;
    public static final int  CHECKTYPE_STOP_MEM_MONITOR = 5;
    public static final int  CHECKTYPE_LOW_BATTERY_MODEL_ASUS = 500;
    public static final int  CHECKTYPE_PACKAGE_ADDED = 400;
    public static final int  CHECKTYPE_STOP_DISK_CAPACITY_MONITOR = 10;
    public static final int  CHECKTYPE_SCREEN_UNLOCK = 11;
    public static final int  CHECKTYPE_USED_MEMORY_WATCHER_START = 100;
    public static final int  CHECKTYPE_USED_MEMORY_WATCHER_STOP = 101;
    public static final int  CHECKTYPE_USED_MEMORY_WATCHER_POSTPONE = 102;
    public static final int  CHECKTYPE_REMOVE_MEMORY_EXCEPTION_NOTIFY = 203;
    public static final int  CHECKTYPE_STOP_SCAN_GAMES = 205;

}
