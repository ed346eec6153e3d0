/*
 * Builds a "cmlite_cpu_record" report event from an app package, two time values and two battery
 * values, plus the current screen-lock state read from AppSettings.
 */
package com.alterel.ui.powersaver;

import com.alterel.functionactivity.report.BaseReportEvent;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

public class CpuRecordEvent extends BaseReportEvent {
	public CpuRecordEvent(  ) {
        super("cmlite_cpu_record");
    }
	
	public static CpuRecordEvent create(String apk, int time1, int time3, int battery1, int battery3) {
		CpuRecordEvent instance = new CpuRecordEvent();

		instance.set("apk", apk);
        instance.set("time1", time1);
        instance.set("time3", time3);
        instance.set("battery1", battery1);
        instance.set("battery3", battery3);
        // iflock is 2 when AppSettings reports the screen as unlocked and 1 otherwise.
        instance.set("iflock", AppSettings.getInstance( MoSecurityApplication.getInstance() ).isScreenUnlock() ? 2 : 1);
        
        return instance;
	}

}
