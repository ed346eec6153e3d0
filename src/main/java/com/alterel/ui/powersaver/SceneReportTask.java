/*
 * Background job that builds and sends a StandbyScenarioEvent for the scene dialog. It reads the
 * activity's state at run time and takes the package list copy made by reportResult.
 */
package com.alterel.ui.powersaver;

import com.alterel.util.ForegroundAppUtil;

import java.util.List;

class SceneReportTask implements Runnable {
	final PowerSceneDialogActivity activity;
	
	final List pkgList;
	
	SceneReportTask(PowerSceneDialogActivity activity, List pkgList) {
		this.activity = activity;
		this.pkgList = pkgList;
	}

    @Override
    public void run() {
    	// Read when the task runs, so a state change between posting and running is reported.
    	byte popup = activity.resultState;
    	int recSceneType = activity.sceneType;
    	
    	StringBuilder sb = new StringBuilder();
    	if (pkgList.isEmpty()) {
    		sb.append("null");
		}else {
			for (Object pkg : pkgList) {
				// Each package is written as name(description)_, e.g. "a.b(x)_c.d(y)_", leaving a
				// trailing underscore.
				sb.append((String)pkg).append("(").append(ForegroundAppUtil.describePackage((String)pkg)).append(")").append("_");
			}				
		}
    	
    	
    	String pkgName = sb.toString();
    	byte txttype = 0;
    	byte chargebattery = 0;
    	int chargetime = 0;
    	if (activity.batteryData != null) {
    		// Uses the same 20-minute threshold as the dialog text: 1 for long charging, 2 for
    		// short, and 0 when no battery data exists.
    		txttype = (byte) (activity.batteryData.chargeTime >= 20 ? 1 : 2);
			chargebattery = (byte) activity.batteryData.chargeBattery;
			chargetime = activity.batteryData.chargeTime;
		}
    	
        // The package count goes into the "resultpage" field and the scene type into "frompage".
        StandbyScenarioEvent.create(popup, recSceneType, pkgList.size(), pkgName, txttype, chargebattery, chargetime).report();
    }
}
