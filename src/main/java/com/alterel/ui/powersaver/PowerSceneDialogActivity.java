/*
 * Transparent activity that shows one power-saving scene dialog and reports its outcome. start
 * packs the scene type and data into the intent, parseIntent reads them back, and showDialog
 * builds a SceneDialogInfo for that scene and hands SceneDialogCallback to the factory. The
 * activity, the callback and two background tasks share resultState, sceneType, pkgList,
 * batteryData and controller. Each outcome (shown, button, user dismiss, stop) writes resultState,
 * posts a SceneReportTask, and ends through finishIfNeeded.
 */
package com.alterel.ui.powersaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alterel.acc.charge.SceneDialogFactory;
import com.alterel.acc.charge.SceneDialogInfo;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.func.cache.AppNameCache;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.util.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PowerSceneDialogActivity extends GATrackedBaseActivity {
	
    /**
     * Dialog outcome sent with each report: 0 not yet shown, 1 shown, 2 positive, 3 action 2 or 3,
     * 4 action 4, 5 user dismiss, 6 stopped before an answer.
     */
    byte resultState = 0;
	
	/**
	 * Scene codes as used in showDialog: 1 abnormal CPU apps, 2 GPS apps, 3 battery charging; set
	 * from the "extras_from" extra.
	 */
	int sceneType = 0;
	
	List<String> pkgList = null;
	
	/**
	 * Only set for scene 3, and must then be non-null, or parseIntent fails.
	 */
	SceneBatteryParcel batteryData = null;
	
	/**
	 * Uses its own numbering: scene 1 maps to controller type 2 and scene 2 maps to controller
	 * type 1.
	 */
	SceneDialogController controller;
	
	private MyAlertDialog dialog;
	
	/**
	 * Set by finishIfNeeded or onDestroy so that finish runs at most once.
	 */
	private boolean finished = false;
	
	public static boolean start(Context context, int sceneType, ArrayList<String> checkPkgList) {
		// A null context or a null or empty list returns false and starts nothing.
		if( context == null || checkPkgList == null || checkPkgList.isEmpty() ) return false;
		
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("extras_pkg_list", checkPkgList);
		return start(context, sceneType, bundle);
	}
	
	public static boolean start(Context context, int sceneType, Bundle bundle) {
		Intent intent = new Intent(context, PowerSceneDialogActivity.class);
		
		// A context that isn't an Activity has no task to join, so Android requires
		// FLAG_ACTIVITY_NEW_TASK.
		if( !(context instanceof Activity) ) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}	
		
		if( bundle != null ) {
			// The scene type travels as "extras_from", the key parseIntent reads back; with a null
			// bundle no extras are added and parseIntent fails.
			bundle.putInt("extras_from", sceneType);
			intent.putExtras(bundle);
		}
		
		return SizeFormatter.startActivity(context, intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateWithTheme(savedInstanceState, R.style.Transparent);
		
		SizeFormatter.overrideTransition(this);
		
		// Missing or invalid extras close the activity at once, before any dialog is shown.
		if( !parseIntent() ) {
			finishIfNeeded();
			return;
		}
		
		showDialog();
	}
	
	/** 解析参数 */
	private boolean parseIntent() {
		Intent intent = getIntent();
		if( intent == null ) return false;
		
		// The while loop is only a breakable block: each break means invalid input and falls
		// through to return false, and a valid pass returns true on its first iteration.
		while( true ) {
			Bundle bundle = intent.getExtras();
			if( bundle == null ) break;
			
			sceneType = bundle.getInt("extras_from");
			
			if (1 == sceneType
					|| 2 == sceneType) {
				pkgList = bundle.getStringArrayList("extras_pkg_list");
				// Scenes 1 and 2 need a non-empty package list; other values besides 3 pass with
				// no data checked.
				if( pkgList == null  || pkgList.isEmpty() ) break;
			} else if ( 3 == sceneType ) {
				batteryData = bundle.getParcelable("extras_battery_data");
				if ( batteryData == null ) return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/** 弹出弹窗 */
	private void showDialog() {
		SceneDialogInfo info = new SceneDialogInfo();
		if (1 == sceneType) {
			// Icons and packageList point to the same copy of pkgList.
			info.icons = info.packageList = new ArrayList<String>(pkgList);
			controller = new SceneDialogController(2);
				
			info.title = getString(R.string.scene_cpu_abnormal_dialog_title);
			
	        // One package gets a description that names the app; two or more get one that shows
	        // the count, e.g. 4 packages give "4".
	        if( info.packageList.size() == 1 ) {
	            info.type = 1;
	            
	            String appName = AppNameCache.getInstance().getAppName(info.packageList.get(0), null);
	            info.desc = getString(R.string.scene_cpu_abnormal_dialog_single_app_desc, appName);
	        } else {
	            info.type = 2;
	            
	            String count = String.valueOf(info.packageList.size());
	            info.desc = getString(R.string.scene_cpu_abnormal_dialog_multi_app_desc, count);
	        }
	        
	        info.positiveText = getString(R.string.scene_cpu_abnormal_dialog_pos_btn_text);
	        info.negativeText = getString(R.string.scene_cpu_abnormal_dialog_neg_btn_text);
			
		} else if (2 == sceneType) {
			info.icons = info.packageList = new ArrayList<String>(pkgList);
			controller = new SceneDialogController(1);
			
			info.title = getString(R.string.scene_gps_dialog_title);
			
	        if( info.packageList.size() == 1 ) {
	            info.type = 1;
	            
	            String appName = AppNameCache.getInstance().getAppName(info.packageList.get(0), null);
	            info.desc = getString(R.string.scene_gps_dialog_single_app_desc, appName);
	            info.ignoreText = "<u>" + getString(R.string.scene_gps_dialog_single_app_ignore_desc) + "</u>";
	        } else {
	            info.type = 2;
	            
	            String count = String.valueOf(info.packageList.size());
	            info.desc = getString(R.string.scene_gps_dialog_multi_app_desc, count);
	            info.ignoreText = "<u>" + getString(R.string.scene_gps_dialog_multi_app_ignore_text) + "</u>";
	        }
	        
	        info.positiveText = getString(R.string.scene_gps_dialog_pos_btn_text);
	        info.negativeText = getString(R.string.scene_gps_dialog_neg_btn_text);
	        
		} else if ( 3 == sceneType ) {
			controller = new SceneDialogController(3);
			
			info.type = 3;
			info.title = getString(R.string.scene_battery_charging_dialog_title);
			
            int minutes = batteryData.chargeTime;
            // For example, chargeTime 25 and chargeBattery 80 select the long-time text, filled
            // with "25" and "80%"; 19 minutes or fewer select the short-time text with no
            // arguments.
            if( minutes >= 20 ) { // 阈值
                info.desc = getString(R.string.scene_battery_charging_dialog_long_time_desc,
                		String.valueOf(minutes), String.valueOf(batteryData.chargeBattery)+"%");
                info.subDesc = getString(R.string.scene_battery_charging_dialog_long_time_subdesc);
                
                info.negativeText = getString(R.string.scene_battery_charging_dialog_long_time_neg_btn_text);
                info.positiveText = getString(R.string.scene_battery_charging_dialog_long_time_pos_btn_text);
            } else {
                info.desc = getString(R.string.scene_battery_charging_dialog_short_time_desc);
                info.subDesc = getString(R.string.scene_battery_charging_dialog_short_time_subdesc);
                
                info.negativeText = getString(R.string.scene_battery_charging_dialog_short_time_neg_btn_text);
                info.positiveText = getString(R.string.scene_battery_charging_dialog_short_time_pos_btn_text);
            }
        }
		
		// The callback writes results back into this activity's fields.
		info.callback = new SceneDialogCallback(this);
		
		dialog = SceneDialogFactory.showSceneDialog(this, info);
	}
	
	/** 通知处理CPU耗电场景 */
	final void notifyCpuKill() {
        // The task reads pkgList and sceneType later on the background thread.
        BackgroundThread.getHandler().post( new CpuProcessKillTask(this) );
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// 弹窗未给出结果时上报并关闭
		if( resultState == 0 ||
			resultState == 1 ) {
			
			resultState = 6;
			reportResult();
			
			finishIfNeeded();
		}
	}
	
	@Override
	public void onUserDismiss() {
		super.onUserDismiss();
		
		// The dialog is dismissed before the state is written, so the user-dismiss result (5) is
		// reported and the activity then closes.
		if( dialog != null && dialog.isShowing() ) {
			dialog.dismiss();
		}
		
		resultState = 5;
		reportResult();

		finishIfNeeded();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Marking finished here stops any later callback from calling finish again on a destroyed
		// activity.
		finished = true;
		
		if( dialog != null && dialog.isShowing() ) {
			dialog.dismiss();
		}
	}
	
	final void finishIfNeeded() {
    	if( finished ) return;
    	
    	finished = true;
    	
		finish();
		SizeFormatter.overrideTransition(this);
	}
	
	/** 上报弹窗结果 */
    final void reportResult() {
    	// The list is copied so later changes to pkgList don't affect the report; for scene 3,
    	// where pkgList is null, the copy is empty and the report writes "null" as the package
    	// name.
    	List pkgListCopy = new ArrayList();
    	if (pkgList != null && !pkgList.isEmpty()) {
    		pkgListCopy.addAll(pkgList);
		}
    	
        // resultState is not copied: SceneReportTask reads it from the activity when it runs.
        BackgroundThread.getHandler().post( new SceneReportTask(this, pkgListCopy) );    	
    }
}
