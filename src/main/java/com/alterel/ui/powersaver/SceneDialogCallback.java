/*
 * Receives dialog events from the scene dialog and turns them into state on
 * PowerSceneDialogActivity. A show event records state 1 and the show time, and an action records
 * the outcome, may open AppStandbyActivity, updates the controller's stored counters, reports, and
 * closes the activity.
 */
package com.alterel.ui.powersaver;

import com.alterel.acc.ui.AppStandbyActivity;
import com.alterel.process.abnormaldetection.AbnormalDetectionNotifier;

class SceneDialogCallback implements com.alterel.acc.charge.SceneDialogCallback {
	final PowerSceneDialogActivity activity;
	
	SceneDialogCallback(PowerSceneDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogShown() {
		// The show time is stored at once, so the controller's six-hour gate starts from this
		// moment.
		activity.resultState = 1;
		
		if( activity.controller != null ) {
			activity.controller.markShown();
		}
		
		activity.reportResult();
	}

	@Override
	public void onDialogAction(int action) {
        
		// True only for the positive action (1); this resets the stored ignore count instead of
		// raising it.
		boolean isAction = false;
		
		switch( action ) {
		case 4:
			activity.resultState = 4;
			break;
			
		case 1:
			activity.resultState = 2;
            // 应用列表
            if( activity.sceneType == 2 ) {
                // GPS scene: opens the standby list with code 6 and the flagged packages.
                AppStandbyActivity.launchWithPackages(activity,
                	6, false, 0,
                	activity.pkgList.toArray( new String[activity.pkgList.size()]) );
            } else if( activity.sceneType == 1 ) {
                // CPU scene: posts the CPU task, clears the frequent-start notification, then
                // opens the standby list with code 7.
                activity.notifyCpuKill();
                // 取消后台功耗监测通知
                AbnormalDetectionNotifier.cancelFreqStartNotification();
                AppStandbyActivity.launchWithPackages(activity,
                	7, false, 0,
                	activity.pkgList.toArray( new String[activity.pkgList.size()]) );
            } else if ( activity.sceneType == 3 ) {
            	AppStandbyActivity.launch(activity, 8, false, 0);
            }
            isAction = true;
			
			break;
			
		case 2:
		case 3:
			activity.resultState = 3;
			break;
			
		default:
			break;
		}

		// The last-shown dialog type is cleared first, so the next priority check accepts any
		// scene; then the counter is zeroed or raised by one.
		if( activity.controller != null ) {
            activity.controller.resetIgnoreCount();
			activity.controller.updateIgnoreCount(isAction);
		}
        
        activity.reportResult();

        // Every action, including an unrecognised code, ends the activity after the report is
        // posted.
        activity.finishIfNeeded();
	}

}
