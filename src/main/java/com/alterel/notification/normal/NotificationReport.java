package com.alterel.notification.normal;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * 点催打点
 */
public class NotificationReport extends BaseReportEvent {

    private static final String NOTIFICATION_REPORT = "cmlite_lag_lockershow";
    
    public int opType;
    public int reasonId;
    public int styleType;

    public NotificationReport(String tableName) {
        super(tableName);
    }
    
    /**
     * Uses the fixed default table name.
     */
    public NotificationReport() {
        this(NOTIFICATION_REPORT);
    }

    /**
     * Set opType, reasonId and styleType before calling; they are sent as op, reasonid and stype.
     */
    public void reportStat() {
        set("op", opType);
        set("reasonid", reasonId);
        set("stype", styleType);
        report();
    }

}
