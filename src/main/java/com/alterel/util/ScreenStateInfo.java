/*
 * Screen state plus on and off times, which ReportTaskCallback divides by 1000 before reporting.
 */
package com.alterel.util;

public class ScreenStateInfo {
    public boolean screenOn;
    public long onTime;
    public long offTime;
}
