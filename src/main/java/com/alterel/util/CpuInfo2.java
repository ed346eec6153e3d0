/*
 * Holds the CPU description fields readCpuInfo parses, plus a flag set when the read fails.
 */
package com.alterel.util;

final class CpuInfo2 {
    public String architecture;
    public String hardware;
    public String implementer;
    public String part;
    public String revision;
    public boolean readFailed = false;
    public String variant;
}
