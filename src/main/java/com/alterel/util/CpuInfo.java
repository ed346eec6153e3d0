/*
 * Holds the text after the colon of selected /proc/cpuinfo lines; failed marks a read or parse
 * error, and ReportRunnable then sends empty strings instead.
 */
package com.alterel.util;

final class CpuInfo {
    /**
     * 实现商
     */
    public String implementer;
    /**
     * 架构
     */
    public String architecture;
    public String variant;
    public String part;
    /**
     * 版本
     */
    public String revision;
    /**
     * 型号
     */
    public String hardware;
    public boolean failed = false;
}
